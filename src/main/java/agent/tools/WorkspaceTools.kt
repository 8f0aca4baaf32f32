/*
 * Defines the workspace write, read and list tools as AgentToolSpecs that act on a per-session
 * directory. Writing is handed entirely to WorkspaceFileWriter.put. Reading and listing resolve
 * paths through its resourceStore, keyed by sessionId. The read handler checks, in order, that the
 * arguments are valid JSON, that path is present, that it resolves, that it points to a file and
 * that the file is small enough, and returns the first failure as an error outcome.
 */
package agent.tools

import com.garroro.app.data.remote.dto.DeepSeekJsonSchemaObject
import com.garroro.app.data.remote.dto.DeepSeekJsonSchemaProperty
import org.json.JSONObject

class WorkspaceTools(workspaceToolsHandler: WorkspaceFileWriter)
{
  /**
   * The schema only declares path and content as required. All parsing and checking happen inside
   * put.
   */
  val putTool = AgentToolSpec(
    name = "workspace_put",
    description = "写入 garroro://workspace/ 下相对路径文件（应用私有目录，非 sdcard）。",
    parameters = DeepSeekJsonSchemaObject(
      properties = mapOf(
        "path" to DeepSeekJsonSchemaProperty("string", "workspace 内相对路径"),
        "content" to DeepSeekJsonSchemaProperty("string", "文件 UTF-8 文本内容"),
      ),
      required = listOf("path", "content"),
    ),
    handler = { arguments, sessionId -> workspaceToolsHandler.put(arguments, sessionId) },
  )

  val getTool = AgentToolSpec(
    name = "workspace_get",
    description = "读取 garroro://workspace/ 下相对路径文件内容。",
    parameters = DeepSeekJsonSchemaObject(
      properties = mapOf(
        "path" to DeepSeekJsonSchemaProperty("string", "workspace 内相对路径，如 drafts/hello.js"),
      ),
      required = listOf("path"),
    ),
    handler = { arguments, sessionId ->
      val obj = runCatching { JSONObject(arguments) }.getOrNull()
        ?: return@AgentToolSpec AgentToolOutcome("arguments 不是合法 JSON", true)
      val path = obj.optString("path")
      if (path.isBlank()) {
        // optString returns an empty string for a missing key, so a missing path and a blank path
        // both stop here.
        return@AgentToolSpec AgentToolOutcome("缺少 path", true)
      }
      val resolved = workspaceToolsHandler.resourceStore.resolveWorkspaceFile(sessionId, path)
        .getOrElse { return@AgentToolSpec AgentToolOutcome(it.message ?: "路径无效", true) }
      if (!resolved.isFile) {
        // Also reached when the path names a directory.
        return@AgentToolSpec AgentToolOutcome("文件不存在", true)
      }
      if (resolved.length() > 256 * 1024) {
        // 256 * 1024 = 262144, which matches the limit in the message.
        return@AgentToolSpec AgentToolOutcome("文件过大（>262144 字节），请分块读取", true)
      }
      AgentToolOutcome(resolved.readText(Charsets.UTF_8), false)
    },
  )

  val listTool = AgentToolSpec(
    name = "workspace_list",
    description = "列出当前会话 workspace 下全部文件的相对路径。",
    parameters = DeepSeekJsonSchemaObject(
      properties = emptyMap(),
      required = emptyList(),
    ),
    handler = { _, sessionId ->
      val workspaceDir = workspaceToolsHandler.resourceStore.getWorkspaceDir(sessionId)
      val paths = if (!workspaceDir.exists()) {
        // A workspace that was never created is reported as empty, not as an error.
        emptyList()
      } else {
        // Skipping .git at onEnter prunes the whole subtree. The canonical-path filter drops files
        // whose real location is outside the workspace, such as links that point elsewhere. Paths
        // are sorted as plain strings.
        workspaceDir.walkTopDown()
          // The workspace is also a Git repository (workspace_put commits); its .git folder is not listed.
          .onEnter { it.name != ".git" }
          .filter { it.isFile }
          .filter { it.canonicalFile.startsWith(workspaceDir.canonicalFile) }
          .map { it.toRelativeString(workspaceDir) }
          .sorted()
          .toList()
      }
      AgentToolOutcome(
        if (paths.isEmpty()) "（workspace 为空）" else paths.joinToString("\n"),
        false,
      )
    },
  )
}
