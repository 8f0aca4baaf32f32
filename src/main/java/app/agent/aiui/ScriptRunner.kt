package app.agent.aiui

import android.content.Context
import app.httpproxy.ScriptRuntimeFacade
import app.runcontrol.RequestSource
import app.runcontrol.RiskGateBroker
import app.runcontrol.RiskGateRequest
import app.runcontrol.RunDirector
import app.runcontrol.RunStatus
import app.runcontrol.RunType
import app.runcontrol.UserChoice
import com.garroro.app.data.explore.KeywordSource
import java.io.File
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 受信执行器（original AiTrustedRunExecutor）：登记运行槽，脚本命中高危词时先经风险闸门请用户确认，
 * 再在 `.forwarded` 下经脚本运行时实跑（[runConfirmedScript]）。
 */
class ScriptRunner(
    internal val context: Context,
    private val runDirector: RunDirector,
    private val riskGateBroker: RiskGateBroker,
    @JvmField val execution: ScriptRuntimeFacade,
) {
    sealed class ScriptRunResult {
        data class Done(val output: String) : ScriptRunResult()
        data class Rejected(val reason: String) : ScriptRunResult()
    }

    /** Runs forwarded script files through the runtime, with the file's folder as working directory. */
    internal class ForwardedScriptClient(private val runtime: ScriptRuntimeFacade) {
        suspend fun executeForwardedScriptFile(scriptPath: String, expectedPkg: String?, workDir: String?): Result<String> =
            runtime.execute(scriptPath, workDir ?: File(scriptPath).parent, false, null)
    }

    internal val runtimeFacade: ScriptRuntimeFacade get() = execution
    internal val scriptProcessClient = ForwardedScriptClient(execution)

    /**
     * [label] names the run, [scriptSource] is the text that runs, [checkedSource] the text the
     * risk check reads (the model's own code before npm rewriting).
     */
    suspend fun runScript(label: String, scriptSource: String, checkedSource: String): ScriptRunResult {
        val handle = runDirector.startRun(RunType.AI_SCRIPT, label, 0)
            ?: return ScriptRunResult.Rejected(
                "RUN_BUSY: 已有任务在运行：${runDirector.currentTitle() ?: "未知任务"}，请先停止",
            )
        handle.setOnStop { execution.stop() }
        val risk = KeywordSource.assess(checkedSource)
        if (risk.riskFlag) {
            val decision = riskGateBroker.confirm(
                RiskGateRequest(
                    type = RunType.AI_SCRIPT,
                    title = label,
                    scriptId = null,
                    nodeId = 0,
                    component = "SCRIPT",
                    action = "实跑脚本：$label",
                    semanticDetail = checkedSource.take(160),
                    riskReason = risk.riskReason ?: "",
                    currentStep = 1,
                    totalSteps = 1,
                    source = RequestSource.AI_SCRIPT,
                ),
                timeoutMs = 300_000L,
            )
            if (!decision.answered || decision.choice != UserChoice.USER) {
                handle.finish(RunStatus.PARTIAL, "用户未确认")
                return ScriptRunResult.Rejected(
                    if (decision.choice == UserChoice.TIMEOUT) "UI_CONFIRM_TIMEOUT：用户未在 5 分钟内确认，脚本未执行。"
                    else "USER_ABORTED：用户拒绝执行脚本「$label」。",
                )
            }
        }
        return runConfirmedScript(handle, label, scriptSource)
    }

    internal suspend fun <T> runWithTimeout(timeoutMs: Long, block: suspend () -> T): T? =
        withTimeoutOrNull(timeoutMs) { block() }

    /** The failure's message followed by its causes' messages. */
    internal fun buildErrorMessage(err: Throwable): String =
        generateSequence(err) { it.cause?.takeIf { c -> c !== it } }
            .take(4)
            .map { it.message ?: it.javaClass.simpleName }
            .distinct()
            .joinToString(" ← ")
}
