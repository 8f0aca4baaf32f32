package app.script

import java.io.File

/**
 * 解析项目/应用的入口脚本：app.json 中的 uiMainScript 与 mainScript，相对路径一律以项目目录为根。
 */
object ScriptEntryResolver {
    /** The chosen entry (relative path) and what decided it: "uiMainScript", "mainScript" or "firstScript". */
    data class Entry(val entry: String, val resolvedBy: String)

    /** Forward slashes, no leading "./" or "/", no surrounding blanks. */
    fun normalizePath(path: String): String =
        path.trim().replace('\\', '/').removePrefix("./").trimStart('/')

    /** The file for a relative entry, tried as given and under scripts/; null when neither is a file or it leaves the directory. */
    fun resolveScriptFile(dir: File, entry: String): File? {
        val normalized = normalizePath(entry)
        if (normalized.isEmpty() || normalized.split('/').any { it == ".." }) return null
        return listOf(File(dir, normalized), File(dir, "scripts/$normalized")).firstOrNull { it.isFile }
    }

    /** mainScript of app.json, else scripts/main.js. */
    fun mainScript(dir: File): String = readField(dir, "mainScript")?.let(::normalizePath) ?: "scripts/main.js"

    /** Every .js file under scripts/, as paths relative to dir, in path order. */
    fun scripts(dir: File): List<String> {
        val scriptsDir = File(dir, "scripts")
        if (!scriptsDir.isDirectory) return emptyList()
        return scriptsDir.walkTopDown().maxDepth(8)
            .filter { it.isFile && it.extension.equals("js", ignoreCase = true) }
            .map { it.relativeTo(dir).invariantSeparatorsPath }
            .sorted()
            .toList()
    }

    /**
     * uiMainScript of app.json when it names an existing file, else mainScript when it exists, else
     * the first script; with none of these the mainScript path is returned as is.
     */
    fun resolve(projectId: String, dir: File, mainScript: String, scripts: List<String>): Entry {
        val ui = readField(dir, "uiMainScript")?.let(::normalizePath)
        if (ui != null && resolveScriptFile(dir, ui) != null) return Entry(ui, "uiMainScript")
        if (resolveScriptFile(dir, mainScript) != null) return Entry(mainScript, "mainScript")
        val first = scripts.firstOrNull()
        if (first != null) return Entry(first, "firstScript")
        return Entry(mainScript, "mainScript")
    }

    /** A UI entry for packing: ui/main.js, else the first .js under ui/, else the first candidate that exists; relative to dir. */
    fun inferUiMainScript(dir: File, mainScript: String, candidates: List<String>): File? {
        val uiDir = File(dir, "ui")
        if (File(uiDir, "main.js").isFile) return File("ui/main.js")
        val firstUi = uiDir.takeIf { it.isDirectory }?.walkTopDown()?.maxDepth(8)
            ?.firstOrNull { it.isFile && it.extension.equals("js", ignoreCase = true) }
        if (firstUi != null) return File(firstUi.relativeTo(dir).invariantSeparatorsPath)
        return candidates.map(::normalizePath).firstOrNull { it != mainScript && resolveScriptFile(dir, it) != null }?.let(::File)
    }

    private fun readField(dir: File, key: String): String? {
        val manifest = File(dir, "app.json")
        if (!manifest.isFile) return null
        return runCatching {
            Regex("\"$key\"\\s*:\\s*\"([^\"]+)\"").find(manifest.readText(Charsets.UTF_8))?.groupValues?.get(1)
        }.getOrNull()?.takeUnless { it.isBlank() }
    }
}
