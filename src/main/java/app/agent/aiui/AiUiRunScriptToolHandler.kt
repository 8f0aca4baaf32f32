/*
 * Validates a JSON tool call that names a workspace script, reads that script for the session and
 * passes its text to a ScriptRunner, turning each failure into an error outcome. Parsing runs
 * first and yields either an InvalidResult with a message or a RunCommand holding a
 * workspace-relative path and a label. Only a RunCommand reaches file resolution, the IO read and
 * the run. Runner rejections are reported as errors, and completed runs as success with their
 * output.
 */
package app.agent.aiui

import agent.tools.AgentToolOutcome
import agent.tools.ToolHandler
import agent.tools.WorkspacePaths
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 从 workspace 读取脚本并交给可信执行器实跑。
 */
class AiUiRunScriptToolHandler(
  private val resourceStore: WorkspacePaths,
  private val trustedRunExecutor: ScriptRunner,
) : ToolHandler {
  override suspend fun execute(argumentsJson: String, sessionId: String): AgentToolOutcome {
    // Malformed JSON and valid JSON that is not an object both become null, so both get the same
    // invalid-JSON message.
    val root = runCatching { JsonParser.parseString(argumentsJson) }.getOrNull() as? JsonObject
    // Any key other than path and label rejects the whole call, and unknown names are sorted so
    // that keys {z, a, path} report "a,z".
    val parsed = when {
      root == null -> InvalidResult("参数不是合法 JSON")
      (root.keySet() - setOf("path", "label")).isNotEmpty() ->
        InvalidResult("存在未知参数：${(root.keySet() - setOf("path", "label")).sorted().joinToString(",")}")
      else -> run {
        val pathElement = root.get("path") ?: return@run InvalidResult("缺少 path")
        if (pathElement !is JsonPrimitive || !pathElement.isString) {
          return@run InvalidResult("path 必须是字符串")
        }
        val path = pathElement.asString.trim()
        if (path.isEmpty()) return@run InvalidResult("缺少 path")
        if (path.length > 200) return@run InvalidResult("path 超过 200 字符")
        if (path.startsWith("/")) return@run InvalidResult("路径非法（绝对路径）")
        // A scheme prefix is accepted only in its workspace form, and any other "://" is rejected,
        // so a plain relative path passes through unchanged.
        if (path.startsWith("garroro://")) {
          if (!path.startsWith("garroro://workspace/")) {
            return@run InvalidResult("仅支持 garroro://workspace/ 路径")
          }
        } else if (path.contains("://")) {
          return@run InvalidResult("路径非法（未知协议）")
        }
        // Strip the workspace scheme so only a path relative to the workspace remains
        val relativePath = (
          if (path.startsWith("garroro://workspace/")) path.removePrefix("garroro://workspace/") else path
        ).trimStart('/')
        // A path that is only the workspace prefix strips down to an empty string and is rejected
        // here.
        if (relativePath.isBlank()) return@run InvalidResult("路径非法")
        // Any ".." substring is refused, including a name like a..b, not only parent segments.
        if (relativePath.contains("..")) return@run InvalidResult("路径非法（含 ..）")
        val labelElement = root.get("label")
        // A missing or JSON-null label becomes empty, and a string label is trimmed and capped at
        // 120 characters.
        val label = if (labelElement != null && labelElement !is JsonNull) {
          if (labelElement !is JsonPrimitive || !labelElement.isString) {
            return@run InvalidResult("label 必须是字符串")
          }
          labelElement.asString.trim().take(120)
        } else {
          ""
        }
        RunCommand(relativePath, label)
      }
    }
    return when (parsed) {
      is InvalidResult -> AgentToolOutcome(parsed.reason, true)
      is RunCommand -> {
        val scriptFile = resourceStore.resolveWorkspaceFile(sessionId, parsed.relativePath).getOrElse {
          return AgentToolOutcome("脚本路径非法：${it.message}", true)
        }
        // The file check and the read run on the IO dispatcher, and a missing file, a directory or
        // a read error all lead to the not-found message.
        val scriptText = withContext(Dispatchers.IO) {
          if (scriptFile.isFile) runCatching { scriptFile.readText(Charsets.UTF_8) }.getOrNull() else null
        } ?: return AgentToolOutcome("workspace 中不存在该脚本：${parsed.relativePath}", true)
        if (scriptText.isBlank()) return AgentToolOutcome("脚本内容为空，拒绝实跑", true)

        val invokeReason = scriptFile.name.ifBlank { "script" }
        // An empty label falls back to the script's file name, or to "script" if that name is
        // blank.
        val res = trustedRunExecutor.runScript(parsed.label.ifBlank { invokeReason }, scriptText, scriptText)
        when (res) {
          is ScriptRunner.ScriptRunResult.Rejected -> AgentToolOutcome(res.reason, true)
          is ScriptRunner.ScriptRunResult.Done -> AgentToolOutcome("实跑完成：${res.output}", false)
        }
      }
    }
  }
}
