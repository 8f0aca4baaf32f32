/*
 * Turns script log text into short error codes. fromEntries scans entries newest first and keeps
 * the first code that fromMessage derives from an ERROR entry. fromMessage strips a leading
 * console prefix and then tries checks in a fixed order: init result, plugin load detail, plugin
 * load failure, line error, fixed message fragments, and finally an exception class name. The
 * first match wins.
 */
package com.garroro.app.domain.model

object ScriptLogErrorCode {

    private val PLUGIN_LOAD_FAILED = Regex("Failed to load plugin:\\s*(\\S+)")
    private val PLUGIN_PRE_REGISTER = Regex("pre-register failed")
    private val INIT_SUCCEEDED = Regex("initSucceeded=(true|false)")
    private val LINE_ERROR = Regex("""\[\u884c\s*(\d+)\]:\s*(\S+)""")
    private val PLUGIN_LOAD_DETAIL = Regex("""(?m)Detail:\s*loadPluginFromFile\(([^)]+)\):\s*(.+?)(?:\s*\(|$)""")

    // Error code of the most recent ERROR entry that yields one.
    fun fromEntries(entries: List<ScriptLogEntry>): String? {
        // asReversed gives a reversed view, and the lazy sequence stops at the first code, so
        // older entries are parsed only when newer ERROR entries yield nothing.
        return entries.asReversed().asSequence()
            .filter { it.level == ScriptLogLevel.ERROR }
            .mapNotNull { fromMessage(it.message) }
            .firstOrNull()
    }

    fun fromMessage(message: String): String? {
        if (message.isBlank()) return null
        // The anchor has no multiline flag, so only a prefix at the very start is removed; for
        // example, "Automation MVP: Error: x" becomes "x".
        val normalized = CONSOLE_ERROR_PREFIX.replace(message, "")

        INIT_SUCCEEDED.find(normalized)?.let { initMatch ->
            val code = initMatch.groupValues[1]
            // Only text after the init match is searched for the first non-empty bracketed hint,
            // in half- or full-width parentheses, that does not itself start with initSucceeded=.
            val hintAtom = normalized
                .substringAfter(initMatch.value)
                .let { segment ->
                    BRACKET_HINT.findAll(segment)
                        .map { it.groupValues[1].trim() }
                        .firstOrNull { it.isNotEmpty() && !it.startsWith("initSucceeded=") }
                }
            // Hints over 96 characters are dropped, so "initSucceeded=false (timeout)" keeps the
            // hint but a longer one yields just "initSucceeded=false".
            return if (hintAtom != null && hintAtom.length <= 96) {
                "initSucceeded=${code} (${hintAtom})"
            } else {
                "initSucceeded=${code}"
            }
        }

        PLUGIN_LOAD_DETAIL.find(normalized)?.let { match ->
            val dexKey = match.groupValues[1].trim()
            val detail = match.groupValues[2].trim()
            // Trailing dots are trimmed, so "Detail: loadPluginFromFile(a.dex): bad." gives
            // "PLUGIN_LOAD:a.dex:bad".
            val tail = detail.trimEnd('.')
            return "PLUGIN_LOAD:${dexKey}:${tail}"
        }

        PLUGIN_LOAD_FAILED.find(normalized)?.let { match ->
            val key = match.groupValues[1].trim()
            val tail = key.trimEnd('.')
            // A pre-register failure takes precedence over any Detail: line; otherwise the text
            // after the first line starting with Detail: is used, and a blank remainder gives no
            // suffix.
            val suffix = when {
                PLUGIN_PRE_REGISTER.find(normalized) != null -> "pre-register failed"
                else -> {
                    val detailSuffix = normalized.lineSequence()
                        .map { it.trim() }
                        .firstOrNull { it.startsWith("Detail:") }
                        ?.removePrefix("Detail:")
                        ?.trim()
                        .orEmpty()
                    detailSuffix.takeIf { it.isNotEmpty() }
                }
            }
            return if (suffix != null) {
                "PLUGIN_LOAD:${tail}:${suffix}"
            } else {
                "PLUGIN_LOAD:${tail}"
            }
        }

        // Group 1 holds the digits and group 2 the next non-space token, giving codes such as
        // "L12:TypeError".
        LINE_ERROR.find(normalized)?.let { match ->
            val line = match.groupValues[1]
            val label = match.groupValues[2]
            return "L${line}:${label}"
        }

        if (normalized.contains("脚本执行超时")) return "SCRIPT_TIMEOUT"
        if (normalized.contains("Upstream script execution timeout")) return "UPSTREAM_TIMEOUT"
        if (normalized.contains("脚本内容为空")) return "SCRIPT_EMPTY"
        if (normalized.contains("Rhino 未初始化")) return "RHINO_NOT_INIT"
        if (normalized.contains("Scope 未初始化")) return "SCOPE_NOT_INIT"
        if (normalized.contains("LormeRex.instance unavailable")) return "LORMEREX_INSTANCE_UNAVAILABLE"

        if (normalized.contains("执行失败:") && normalized.contains("Failed to load plugin:")) {
            return fromMessage(normalized.substringAfter("执行失败:").trim())
        }

        val firstLine = normalized.lineSequence().first()
        val errMatch = EXCEPTION_CLASS.find(firstLine)
        // Only the first match is checked, and a bare "Error" is rejected; for example,
        // "java.lang.IllegalStateException: x" yields "java.lang.IllegalStateException".
        if (errMatch != null && errMatch.value != "Error") {
            return errMatch.groupValues[1]
        }

        return null
    }

    private val EXCEPTION_CLASS = Regex("""\b([a-zA-Z][\w.]*(?:Exception|Error))\b""")
    private val BRACKET_HINT = Regex("[（(]([^）)]+)[）)]")

    private val CONSOLE_ERROR_PREFIX = Regex("""^(?:Automation MVP:\s*)?Error:\s*""")
}
