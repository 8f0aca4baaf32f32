/*
 * Keeps server configurations in memory and on disk. The init block reads servers.json from the
 * app's files directory into serverState, and saveServers writes a list back in the same
 * mcpServers shape. parseServerConfig turns one JSON object into a McpServerConfig and is shared
 * by the loader, parseImportedServers and both adapters. Whether a server applies to a session
 * comes from a stored per-session boolean, falling back to the server's own enabled flag.
 * saveServers only writes the file and leaves serverState unchanged.
 */
package app.data.mcp

import android.util.Log
import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

class McpServerRepository(
    private val context: Context
) {
    /**
     * Holds per-session booleans under keys of the form sessionId|mcpId; for session s1 and server
     * fs the key is "s1|fs".
     */
    val prefs =
        context.getSharedPreferences(
            "mcp_session_overrides",
            Context.MODE_PRIVATE
        )
    /**
     * Filled by the init block, sorted newest createdAt first; serverFlow is a read-only view of
     * the same state.
     */
    val serverState: MutableStateFlow<List<McpServerConfig>> = MutableStateFlow(emptyList())
    val serverFlow: StateFlow<List<McpServerConfig>> = serverState.asStateFlow()
    /**
     * In the form constructor each header line splits at its first colon, so "Authorization:
     * Bearer a:b" gives name Authorization and value Bearer a:b. Lines without a colon are
     * dropped, and a repeated name keeps its last value.
     */
    data class McpServerConfig(
        val id: String,
        val note: String?,
        val enabled: Boolean,
        val url: String?,
        val headers: Map<String, String>,
        val command: String?,
        val args: List<String>,
        val env: Map<String, String>,
        val createdAt: Long
    ) {
        /** A server added in the form: enabled, its headers one "Name: value" a line. */
        constructor(id: String, url: String, description: String, headers: String) : this(
            id, description.ifBlank { null }, true, url,
            headers.lines().filter { ':' in it }.associate { it.substringBefore(':').trim() to it.substringAfter(':').trim() },
            null, emptyList(), emptyMap(), System.currentTimeMillis()
        )

        // command takes priority: a config with both command and url counts as stdio, and
        // saveServers then drops its url and headers.
        val isStdio: Boolean get() = !command.isNullOrBlank()

        // Gives a one-line label, e.g. command npx with args [-y, srv] gives "npx -y srv";
        // otherwise the url, or an empty string.
        fun describe(): String =
            if (isStdio) {
                (listOf(command) + args).joinToString(" ").trim()
            } else {
                url ?: ""
            }
    }
    fun listForSession(sessionId: String): List<McpServerConfig> =
        serverState.value.filter { isEnabledForSession(it.id, sessionId) }

    fun findById(id: String): McpServerConfig? {
        return serverState.value.find { it.id == id }
    }

    fun isEnabledForSession(
        mcpId: String,
        sessionId: String
    ): Boolean {
        val key = "$sessionId|$mcpId"

        // A per-session override wins over the server's own enabled flag
        return if (prefs.contains(key)) {
            prefs.getBoolean(key, false)
        } else {
            // Without an override, an id missing from serverState counts as disabled.
            findById(mcpId)?.enabled ?: false
        }
    }
    /**
     * Accepts three shapes: a root with an mcpServers object, one bare server with command or url,
     * or a map of id to server. Only the third shape drops entries that have neither command nor
     * url; under mcpServers any object entry is parsed.
     */
    fun parseImportedServers(obj: JSONObject): List<McpServerConfig> {
        val mcpServers = obj.optJSONObject("mcpServers")

        return when {
            mcpServers != null ->
                mcpServers.keys().asSequence().mapNotNull { id ->
                    mcpServers.optJSONObject(id)?.let { parseServerConfig(it, id) }
                }.toList()
            obj.has("command") || obj.has("url") -> {
                val name = obj.optString("name", "")

                // The id is a non-blank name, else the fixed imported-mcp, so two unnamed bare
                // imports get the same id.
                listOf(parseServerConfig(obj, name.takeIf(String::isNotBlank) ?: "imported-mcp"))
            }
            else ->
                obj.keys().asSequence().mapNotNull { id ->
                    obj.optJSONObject(id)
                        ?.takeIf { it.has("command") || it.has("url") }
                        ?.let { parseServerConfig(it, id) }
                }.toList()
        }
    }
    fun saveServers(servers: List<McpServerConfig>) {
        val mcpServersJson = JSONObject()

        servers.forEach { s ->
            mcpServersJson.put(
                s.id,
                JSONObject().apply {

                    // Only the fields of the chosen kind are written; an entry with neither
                    // command nor url keeps just note, enabled and createdAt.
                    if (s.isStdio) {
                        put("command", s.command)

                        if (s.args.isNotEmpty()) put("args", JSONArray(s.args))
                        if (s.env.isNotEmpty()) put("env", JSONObject(s.env))
                    } else if (!s.url.isNullOrBlank()) {
                        put("url", s.url)

                        if (s.headers.isNotEmpty()) {
                            put("headers", JSONObject(s.headers))
                        }
                    }

                    s.note?.takeIf(String::isNotBlank)?.let {
                        put("note", it)
                    }

                    put("enabled", s.enabled)
                    put("createdAt", s.createdAt)
                }
            )
        }

        // A failure to create the directory or write the file is only logged, so the method
        // returns normally either way.
        runCatching {
            File(context.filesDir, "garroro-global/mcp-servers/servers.json")
                .apply { parentFile?.mkdirs() }
                .writeText(
                    JSONObject()
                        .put("mcpServers", mcpServersJson)
                        .toString(2)
                )
        }.onFailure {
            Log.e("McpServerRepository", "写入 servers.json 失败: ${it.message}")
        }
    }
    companion object {
        /**
         * Values go through optString, so a number value 8080 becomes "8080".
         */
        fun toStringMap(o: JSONObject): LinkedHashMap<String, String> =
            o.keys().asSequence().associateWithTo(LinkedHashMap()) { k -> o.optString(k, "") }
        fun parseServerConfig(o: JSONObject, id: String): McpServerConfig {
            // enabled wins when both keys are present; {"disabled": true} alone gives false, and
            // neither key gives true.
            val enabled = when {
                o.has("enabled") -> o.optBoolean("enabled", true)
                o.has("disabled") -> !o.optBoolean("disabled", false)
                else -> true
            }

            // Blank note, url and command become null. A missing createdAt takes the current time,
            // which the init block replaces for loaded entries.
            return McpServerConfig(
                id = id,
                note = o.optString("note", "").takeIf(String::isNotBlank),
                enabled = enabled,
                url = o.optString("url", "").takeIf(String::isNotBlank),
                headers = o.optJSONObject("headers")?.let(::toStringMap)
                    ?: emptyMap(),

                command = o.optString("command", "").takeIf(String::isNotBlank),

                args = o.optJSONArray("args")?.let { arr ->
                    List(arr.length()) { arr.optString(it) }
                } ?: emptyList(),

                env = o.optJSONObject("env")?.let(::toStringMap)
                    ?: emptyMap(),

                createdAt = o.optLong(
                    "createdAt",
                    System.currentTimeMillis()
                )
            )
        }
        // Writes the current server list back to servers.json
        fun reloadServers(repository: McpServerRepository) {
            repository.saveServers(repository.serverState.value)
        }
    }
    /**
     * Runs after the property initializers above it, so prefs and serverState already exist. A
     * missing file leaves the list empty, and unreadable JSON is logged and leaves it empty too.
     */
    init {
        val f = File(context.filesDir, "garroro-global/mcp-servers/servers.json")

        if (f.exists()) {
            runCatching { JSONObject(f.readText()) }
                .onSuccess { root ->
                    val mcpServers = root.optJSONObject("mcpServers")

                    if (mcpServers != null) {
                        val now = System.currentTimeMillis()

                        var migrated = false

                        // The index counts every key, including non-object ones later dropped.
                        // With now = 1000, entries at positions 0 and 2 without createdAt get 999
                        // and 997, so the earlier one sorts first.
                        val list = mcpServers.keys().asSequence().mapIndexed { index, id ->
                            val o = mcpServers.optJSONObject(id)
                                ?: return@mapIndexed null

                            // Entries without createdAt get distinct timestamps that keep the file order
                            parseServerConfig(o, id).let { s ->
                                if (o.has("createdAt")) s
                                else {
                                    migrated = true
                                    s.copy(createdAt = now - index - 1)
                                }
                            }
                        }.filterNotNull().toList().sortedByDescending { it.createdAt }

                        serverState.value = list
                        // Rewriting the file stores a createdAt for every entry, so the order
                        // stays the same on the next load.
                        if (migrated) saveServers(list)
                    }
                }
                .onFailure {
                    Log.e("McpServerRepository", "servers.json 解析失败: ${it.message}")
                }
        }
    }
}
