/*
 * Adds one toggle row per MCP server to a lazy list, labelled by server id with a summary of
 * transport, description and optional note. A shared integer counter acts as the refresh signal:
 * toggling calls the caller's handler and then bumps the counter, which invalidates each row's
 * cached enabled flag so it is read again through isEnabled.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Hub
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import app.data.mcp.McpServerRepository.McpServerConfig

fun LazyListScope.McpServerItem(
  servers: List<McpServerConfig>,
  onToggle: (McpServerConfig, Boolean) -> Unit,
  version: MutableIntState,
  isEnabled: (String) -> Boolean,
) {
  items(servers) { server ->
    val name = server.id
    // Re-evaluated whenever the version counter changes
    val enabled = remember(name, version.intValue, server.enabled) { isEnabled(server.id) }
    // Stdio servers get a leading unsupported marker, and a non-blank note goes on its own line
    // below the description.
    val summary = buildString {
      if (server.isStdio) append("STDIO（暂不支持）· ")
      append(server.describe())
      val note = server.note
      if (!note.isNullOrBlank()) {
        appendLine()
        append(note)
      }
    }
    ToggleRow(
      Icons.Outlined.Hub,
      name,
      summary,
      enabled,
      remember(onToggle, server) {
        { checked: Boolean ->
          onToggle(server, checked)
          // Incrementing after onToggle makes the remembered enabled value recompute once the
          // caller has already applied the change.
          version.intValue++
        }
      },
    )
  }
}
