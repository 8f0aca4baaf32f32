/*
 * Decides whether a script file should run in UI mode. Each file check first asks
 * JavaScriptFileSource, through reflection, for an execution mode and accepts the file when its
 * lowest bit is set. Otherwise, isUiScript examines the whole text, while isUiScriptByHeader
 * examines only the first line of code after leading comments. isUiSource tries
 * JavaScriptSource.parseExecutionMode in the same way and falls back to uiPattern. Any reflective
 * failure is caught and treated as not UI or as no result.
 */
package app.runtime2

import org.lormerex.lormerex.script.JavaScriptFileSource
import org.lormerex.lormerex.script.JavaScriptSource
import java.io.File

object ScriptModeDetector {
    fun isUiScript(file: File): Boolean {
        if (!file.isFile) return false
        val mode = readUiModeFlag(file)
        if (mode == true) return true
        val content = readScriptText(file)
        return isUiSource(content)
    }

    fun isUiScriptByHeader(file: File): Boolean {
        if (!file.isFile) return false
        val mode = readUiModeFlag(file)
        if (mode == true) return true
        // A leading byte-order mark is dropped so it cannot hide a comment start.
        var text = readScriptText(file)
            .removePrefix("\uFEFF")
        // Skip leading whitespace and comments to reach the first statement
        while (text.isNotEmpty()) {
            text = text.trimStart()
            if (text.isEmpty()) break
            text = when {
                text.startsWith("//") -> {
                    val lineBreak = text.indexOf('\n')
                    if (lineBreak >= 0) text.substring(lineBreak + 1) else ""
                }
                text.startsWith("/*") -> {
                    val end = text.indexOf("*/")
                    // An unclosed block comment consumes the rest, leaving empty text and a false
                    // result.
                    if (end >= 0) text.substring(end + 2) else ""
                }
                else -> break
            }
        }
        // Example: "// note\n'ui';\nmain()" reduces to "'ui';", which uiPattern matches.
        val expr = text.lineSequence().firstOrNull()?.trim() ?: ""
        return if (expr.isNotEmpty()) isUiSource(expr) else false
    }

    fun readScriptText(file: File): String {
        // Falls back to reading the file directly when reflection fails or yields blank text; a
        // read failure gives an empty string.
        return runCatching {
            JavaScriptFileSource::class.java
                .getConstructor(java.io.File::class.java)
                .newInstance(file)
                .let { source ->
                    JavaScriptFileSource::class.java
                        .getMethod("getScript")
                        .invoke(source) as String
                }
        }.getOrNull()?.takeUnless { it.isBlank() } ?: runCatching {
            file.readText()
        }.getOrElse {
            ""
        }
    }

    /**
     * Matches text that starts with a quoted ui, for example 'ui' or "ui; or "ui|x".
     */
    val uiPattern = Regex("""^['"`]ui(?:['"`]|(?:\|[^"';\r\n]*['"`]?|;))""")

    fun readUiModeFlag(file: File): Boolean? {
        return runCatching {
            JavaScriptFileSource::class.java
                .getConstructor(java.io.File::class.java)
                .newInstance(file)
                .let { source ->
                    JavaScriptFileSource::class.java
                        .getMethod("getExecutionMode")
                        .invoke(source) as Int
                }
        }.getOrNull()?.let { ((it and 1) != 0) }
    }

    fun isUiSource(source: String): Boolean {
        val uiWarning = runCatching {
            JavaScriptSource::class.java
                .getMethod("parseExecutionMode", String::class.java)
                .invoke(null, source)
                ?.let { it.javaClass.getMethod("getMode").invoke(it) as? Int }
                ?.let { (it and 1) != 0 }
                ?: false
        }.getOrElse { false }
        if (uiWarning) return true
        return uiPattern.containsMatchIn(source)
    }
}
