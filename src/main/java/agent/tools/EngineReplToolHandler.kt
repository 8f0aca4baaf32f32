/*
 * Runs a model-supplied snippet as a function body and reports its return value through the
 * console log. execute parses the JSON arguments, wraps the code, resolves npm dependencies, then
 * hands the composed script to ScriptRunner. Bad JSON, a blank code field or an npm failure each
 * returns an error outcome before anything runs.
 */
package agent.tools

import app.agent.aiui.ScriptRunner
import app.agent.aiui.ScriptRunner.ScriptRunResult
import com.garroro.app.domain.agent.npm.NpmScriptRewriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * `engine_repl`：与 [EngineRunToolHandler] 同一运行链路（[ScriptRunner]），
 * 但把脚本的返回值自动 log 回来，让 LLM 能拿到输出当 REPL 用。
 *
 * 语义：LLM 提交一段「会返回值的脚本」，我们在外层包一个 IIFE，把返回值（非字符串时先
 * `JSON.stringify(...)`）以 `log('__REPL_RETURN__='+...)` 输出。
 *
 * 不是真正的交互式 REPL：每次调用是一次完整脚本执行。
 */
internal class EngineReplToolHandler(
    private val npmScriptComposer: NpmScriptRewriter,
    private val trustedRunExecutor: ScriptRunner
) : ToolHandler {
    override suspend fun execute(argumentsJson: String, callId: String): AgentToolOutcome {
        // An argument string that cannot be parsed returns at once, so the code below always has a
        // JSONObject.
        val args = runCatching { JSONObject(argumentsJson) }.getOrElse {
            return AgentToolOutcome("arguments 不是合法 JSON", isError = true)
        }
        // optString yields an empty string when code is absent, so a missing field and a blank one
        // both hit the check below. The code is spliced in as a function body, so it must use
        // return to yield a value, and an undefined result logs nothing.
        val code = args.optString("code")
        if (code.isBlank()) {
            return AgentToolOutcome("缺少 code 字段", isError = true)
        }
        // 用 IIFE 把 code 包起来，让其 return 的值能被 log 回来；
        // __replResult 留在函数作用域内，不污染 globalThis。
        val script = """
        (function(){
          var __replResult;
          try {
            __replResult = (function(){
        $code
            })();
          } catch (e) {
            throw e;
          }
          if (__replResult !== undefined) {
            try {
              log('__REPL_RETURN__=' + (typeof __replResult === 'string'
                ? __replResult
                : JSON.stringify(__replResult)));
            } catch (jsonErr) {
              log('__REPL_RETURN__=' + String(__replResult));
            }
          }
        })();
    """.trimIndent()
        // resolveScript returns a Result that is computed on Dispatchers.IO, and its failure
        // message, or a fixed fallback, becomes the error text.
        val composed = withContext(Dispatchers.IO) {
            npmScriptComposer.resolveScript(script)
        }.getOrElse { return AgentToolOutcome(it.message ?: "npm 解析失败", isError = true) }
        // The unwrapped code goes along with the composed script. Blank output on Done becomes a
        // placeholder, and a Rejected reason is returned as an error.
        return when (val outcome = trustedRunExecutor.runScript("AI REPL", composed, code)) {
            is ScriptRunResult.Done -> AgentToolOutcome(
                content = outcome.output.ifBlank { "（无控制台输出）" },
                isError = false
            )
            is ScriptRunResult.Rejected -> AgentToolOutcome(outcome.reason, isError = true)
        }
    }
}
