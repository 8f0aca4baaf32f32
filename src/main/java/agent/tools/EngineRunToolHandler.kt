/*
 * Executes a model-supplied JS script on the local engine and returns its console output as the
 * tool result. Arguments are parsed and checked, a display label is derived, and npm dependencies
 * are resolved off the caller's thread. The resolved script then runs through ScriptRunner, whose
 * Done or Rejected result maps to a success or error outcome.
 */
package agent.tools

import app.agent.aiui.ScriptRunner
import app.agent.aiui.ScriptRunner.ScriptRunResult
import com.garroro.app.domain.agent.npm.NpmScriptRewriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * `engine_run`：把 LLM 给的一段 JS 脚本下发到 **本机 LormeRex6 引擎** 实际执行，日志回灌。
 */
internal class EngineRunToolHandler(
    private val npmScriptComposer: NpmScriptRewriter,
    private val trustedRunExecutor: ScriptRunner
) : ToolHandler {

    override suspend fun execute(argumentsJson: String, callId: String): AgentToolOutcome {
        val args = runCatching { JSONObject(argumentsJson) }.getOrElse {
            return AgentToolOutcome("arguments 不是合法 JSON", isError = true)
        }
        val scriptRaw = args.optString("script")
        if (scriptRaw.isBlank()) {
            return AgentToolOutcome("缺少 script 字段", isError = true)
        }

        // The label is trimmed and cut to 40 characters, so "  my test  " becomes "my test", and a
        // blank or missing label falls back to the default.
        val label = args.optString("label").trim().take(40).ifBlank { "AI 脚本" }

        // 先由 composer 解析 npm 依赖，再交给 [ScriptRunner] 执行并采集日志。
        val composed = withContext(Dispatchers.IO) {
            // A resolution failure returns its message as an error without running anything.
            npmScriptComposer.resolveScript(scriptRaw)
        }.getOrElse { return AgentToolOutcome(it.message ?: "npm 解析失败", isError = true) }

        // The raw script is passed alongside the composed one, and blank output is replaced with a
        // placeholder.
        return when (val outcome = trustedRunExecutor.runScript(label, composed, scriptRaw)) {
            is ScriptRunResult.Done -> AgentToolOutcome(
                content = outcome.output.ifBlank { "（无控制台输出）" },
                isError = false
            )
            is ScriptRunResult.Rejected -> AgentToolOutcome(outcome.reason, isError = true)
        }
    }
}
