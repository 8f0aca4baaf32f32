/*
 * Saves a batch of drafted files as a project folder under a chosen top-level directory. The class
 * checks the batch and its names, creates the project, then writes each file that passes its
 * checks. It finally hands every per-file result to exportProject, which produces the summary.
 */
package agent.tools

import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

/** 校验草稿文件后写入项目目录，任何异常都以 failure 返回。 */
internal class ProjectExportContinuation(
    private val fileList: ArrayList<AiScriptProjectExporter.FileEntry>,
    private val folderName: String,
    private val projectTitle: String,
    private val defaultExporter: AiScriptProjectExporter,
    private val overwrite: Boolean
) {
    suspend operator fun invoke(ctx: CoroutineScope): Result<AiScriptProjectExporter.ExportSummary> = try {
        // Batch-level checks run before any project is created. For example, 21 files fail
        // immediately and nothing is written.
        if (fileList.isEmpty()) throw IllegalArgumentException("未选择文件")
        if (fileList.size > 20) throw IllegalArgumentException("单次最多保存 20 个文件")
        val dir = SafeFileNames.normalizeTopLevelDir(folderName) ?: throw IllegalStateException("不支持的文件夹")
        val safeTitle = SafeFileNames.toSafeDirName(projectTitle) ?: throw IllegalStateException("项目名称不合法")
        // The project is created before any file is checked, so it exists even if every file is
        // later rejected.
        val project = defaultExporter.createProject(safeTitle, overwrite, dir)
        // Safe names are stored lowercased. If a batch holds "A.js" then "a.js", the first is
        // written and the second is rejected as a duplicate.
        val seen = LinkedHashSet<String>()
        // A rejected file adds a Rejected entry and the loop continues; it does not abort the
        // batch.
        val written = fileList.map { draft ->
            val safeName = SafeFileNames.toSafeFileName(draft.name)
            val wr: AiScriptProjectExporter.WriteResult = if (safeName == null)
                AiScriptProjectExporter.WriteResult.Rejected("仅支持脚本与文本文件")
            else if (!seen.add(safeName.lowercase())) AiScriptProjectExporter.WriteResult.Rejected("与本次保存的其他文件重名")
            else {
                // The content's byte count is passed as the length argument.
                val scanError = SafeFileNames.checkTextContent(draft.content, draft.content.size.toLong())
                if (scanError != null) AiScriptProjectExporter.WriteResult.Rejected(scanError)
                else defaultExporter.writeFileAtomically(project, safeName, draft.content)
            }
            // Results are keyed by the original draft name, not the sanitized one.
            draft.name to wr
        }
        val summary = defaultExporter.exportProject(safeTitle, dir, written, "ai_tool")
        Result.success(summary)
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
