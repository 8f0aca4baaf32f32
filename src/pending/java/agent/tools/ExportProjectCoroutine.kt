/*
 * Validates a selection of 1 to 100 files, creates the project directory, reads each chosen
 * session file into it and records the export. Every failure, including the require and
 * checkNotNull messages, ends up in the returned Result.
 */
package agent.tools

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.exportProjectCoroutine(files: List<String>, projectName: String, exporterRef: ScriptProjectExporter, overwrite: Boolean, sessionId: String): Result<ScriptProjectExporter.ExportSummary> {
    return runCatching {
        require(files.isNotEmpty()) { "未选择文件" }
        require(files.size <= 100) { "单次最多导出 100 个文件" }
        val safeProjectName = checkNotNull(ScriptProjectNames.toSafeDirName(projectName)) { "项目名称不合法" }
        val projectDir = exporterRef.createProject(
            path = safeProjectName,
            overwrite = overwrite,
            sourceRoot = "scripts"
        )
        // One set is shared by every readExportFile call, so whatever it collects carries across
        // files; each entry name is the text after the last '/', e.g. a/b/c.js gives c.js.
        val usedNames = mutableSetOf<String>()
        val writeResults = E7.y_2.P(files).map { relPath ->
            val name = relPath.substringAfterLast('/', relPath)
            name to exporterRef.readExportFile(sessionId, relPath, projectDir, usedNames)
        }
        exporterRef.exportProject(
            projectName = safeProjectName,
            sourceRoot = "scripts",
            writeResults = writeResults,
            exportFormat = "ai_export"
        )
    }
}
