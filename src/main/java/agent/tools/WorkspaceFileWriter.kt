/*
 * Handles a tool call that writes one text file into a profile's workspace. It parses the JSON
 * arguments, resolves the path through WorkspacePaths, writes the content and commits it through
 * the git workspace manager, and returns a ToolResult in every case.
 */
package agent.tools

import app.git.GitWorkspaceManager
import org.json.JSONObject

/** AI 新增/覆盖 Profile 资源文件。 */
class WorkspaceFileWriter(
    val resourceStore: WorkspacePaths,
    private val gitWorkspaceManager: GitWorkspaceManager,
) {
    suspend fun put(arguments: String, profileId: String): ToolResult {
        val obj = runCatching { JSONObject(arguments) }.getOrNull()
            ?: return ToolResult("arguments 不是合法 JSON", isError = true)
        val path = obj.optString("path")
        if (path.isBlank()) return ToolResult("缺少 path", isError = true)
        // A missing content key gives an empty string, so the file ends up empty.
        val content = obj.optString("content")
        val resolved = resourceStore.resolveWorkspaceFile(profileId, path).getOrElse {
            return ToolResult(it.message ?: "路径无效", isError = true)
        }
        resolved.parentFile?.mkdirs()
        resolved.writeText(content)
        gitWorkspaceManager.loadWorkspaceCommit(
            profileId,
            "AI workspace_put: $path",
        )
        val name = WorkspacePaths.toWorkspaceUri(path)
        return ToolResult("已写入 $name（${resolved.length()} 字节）", isError = false)
    }
}
