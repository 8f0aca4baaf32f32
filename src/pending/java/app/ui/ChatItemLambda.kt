/*
 * Supplies the body of a lazy list as a function object whose kind picks one of two row layouts
 * for every element. Kind 0 draws MCP server configs, each with an enable switch and a delete
 * button. Any other kind draws launchable apps that can be picked once. No row changes data
 * itself. Each row reports user actions through onMcpToggle or onAppSelected, or writes the server
 * to delete into the shared pendingRemoval state that the caller observes.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Every element of items must match the type that kind expects, because each one is cast with as
 * and a mismatch throws ClassCastException while the row composes.
 */
private class ChatItemLambda(
    private val kind: Int,
    private val items: List<Any?>,
    private val selected: Set<String> = emptySet(),
    private val onAppSelected: (String) -> Unit = {},
    private val onMcpToggle: (String, Boolean) -> Unit = { _, _ -> },
    private val pendingRemoval: MutableState<McpServerRepository.McpServerConfig?>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(items.size) { i ->
            when (kind) {
                0 -> {
                    val item = items[i] as McpServerRepository.McpServerConfig
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 12.dp, top = 6.dp, bottom = 6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(
                            modifier = Modifier
                                .weight(1f)
                        ) {
                            Text(item.serverName, fontSize = 15.sp)
                            // The subtitle is a transport prefix plus summaryDetail, with one
                            // prefix for STDIO servers and "HTTP · " for all others, cut to one
                            // line with an ellipsis.
                            Text(
                                (if (item.isStdio()) "STDIO（暂不支持）· " else "HTTP · ") + item.summaryDetail(),
                                color = SubtitleTextColor,
                                fontSize = 12.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                        // The switch shows item.enabled and reports the requested state keyed by
                        // server name, so it changes position only when the caller supplies a
                        // config with a new enabled value.
                        Switch(
                            checked = item.enabled,
                            onCheckedChange = { onMcpToggle(item.serverName, it) }
                        )
                        // Delete does not remove anything here. It stores the item in
                        // pendingRemoval, and whoever holds that state acts on it.
                        IconButton(onClick = { pendingRemoval.value = item }) {
                            Icon(Icons.Outlined.Delete, contentDescription = null)
                        }
                    }
                    HorizontalDivider(modifier = Modifier.padding(start = 12.dp))
                }
                else -> {
                    val app = items[i] as app.ui.screen.LaunchableApp
                    // An app counts as selected when its packageName is in the selected set.
                    val sel = app.packageName in selected
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(enabled = !sel) { onAppSelected(app.packageName) }
                            .padding(horizontal = 4.dp, vertical = 10.dp)
                    ) {
                        // For a selected app the label gets an added suffix and switches to the
                        // muted onSurfaceVariant color, while unselected apps show the plain label
                        // in onSurface.
                        Text(
                            text = "${app.label}${if (sel) "（已添加）" else ""}",
                            color = if (sel) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        Text(
                            app.packageName,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                    // App rows use a full-width divider, whereas server rows indent theirs by 12
                    // dp.
                    HorizontalDivider()
                }
            }
        }
    }
}
