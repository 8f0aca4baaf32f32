/*
 * Checks a server form and reports the first problem through the shared error state, which is left
 * null when the form passes. The name and URL are checked first. Only after they pass are the
 * header lines parsed, a config built and the injected validator consulted.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.data.mcp.McpServerRepository.McpServerConfig

class NameValidator(
    private val validator: (McpServerConfig) -> Boolean,
    private val nameState: MutableState<String>,
    private val urlState: MutableState<String>,
    private val errorState: MutableState<String?>,
    private val pathState: MutableState<String>,
    private val aliasState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        val name = nameState.value.trim()
        val url = urlState.value.trim()
        errorState.value = when {
            name.isEmpty() -> "请填写名称"
            url.startsWith("https://") ||
                url.startsWith("http://localhost") ||
                url.startsWith("http://127.0.0.1") -> null
            else -> "仅支持 https（本机 localhost 除外）"
        }
        // Stops before building a config once the name or the URL has failed.
        if (errorState.value != null) return
        val pairs = pathState.value.lines().mapNotNull { line ->
            val idx = line.indexOf(':')
            // Splits at the first colon, so "Auth: a:b" gives key "Auth" and value "a:b"; lines
            // with no colon or a leading colon are dropped.
            if (idx > 0) line.substring(0, idx).trim() to line.substring(idx + 1).trim() else null
        }
        // Drops keys that are blank after trimming; when a key repeats, the last value wins.
        val map = pairs.filter { (key, _) -> key.isNotEmpty() }.toMap()
        val config = McpServerConfig(
            id = name,
            note = aliasState.value.trim().ifEmpty { null },
            enabled = true, command = null, args = emptyList(), env = emptyMap(),
            url = url,
            headers = map,
            createdAt = System.currentTimeMillis()
        )
        // A false result from the validator is reported as a duplicate name.
        if (!validator(config)) {
            errorState.value = "名称「$name」已存在"
        }
    }
}
