package app.common

import java.io.File

/**
 * 项目入口脚本的文本：app.json 的 uiMainScript，其次 mainScript，再次 scripts/main.js；
 * 目录为空或脚本不存在时为 null。
 */
fun scriptTextFor(projectDir: File?): String? {
    if (projectDir == null) return null
    val manifest = File(projectDir, "app.json")
    val declared =
        if (manifest.isFile) {
            val text = runCatching { manifest.readText(Charsets.UTF_8) }.getOrNull().orEmpty()
            sequenceOf("uiMainScript", "mainScript")
                .mapNotNull { key -> Regex("\"$key\"\\s*:\\s*\"([^\"]+)\"").find(text)?.groupValues?.get(1) }
                .toList()
        } else {
            emptyList()
        }
    val candidates =
        declared.flatMap { listOf(File(projectDir, it), File(projectDir, "scripts/$it")) } +
            File(projectDir, "scripts/main.js")
    val script = candidates.firstOrNull { it.isFile } ?: return null
    return runCatching { script.readText(Charsets.UTF_8) }.getOrNull()
}
