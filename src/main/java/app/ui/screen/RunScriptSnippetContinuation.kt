/*
 * Runs an inline script for a chat view model, writes its output to the chat under logId and
 * reports the final status to a RunHandle. run sets isExecutingScript, appends a hint if overlay
 * permission is missing, runs the code through runtimeFacade and appends either the output or a
 * failure text. status starts as SUCCESS and changes to FAILED or STOPPED. The finally block
 * always clears the flag and calls callback.finish with the last status and message.
 */
package app.ui.screen

import android.provider.Settings
import app.runcontrol.RunHandle
import app.runcontrol.RunStatus
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

internal class RunScriptSnippetContinuation(
        val owner: AiChatViewModel,
        val logId: String,
        val code: String,
        val callback: RunHandle
) {

        suspend fun run() {
            owner.stateFlow.update { it.copy(isExecutingScript = true) }
            var status = RunStatus.SUCCESS
            var message = "执行完成"
            try {
                // A missing overlay permission only adds a non-error hint, and the script still
                // runs.
                if (!Settings.canDrawOverlays(owner.appContext)) {
                    owner.appendExecutionResult(
                            scriptName = logId,
                            text = "提示：未授予「在其他应用上层显示」时，脚本中的悬浮窗/悬浮球可能无法显示。",
                            isError = false
                    )
                }
                val result = owner.runtimeFacade.executeInlineScript(
                        assistantCode = code,
                        workdir = null,
                        onCancel = null
                )
                // Blank output is replaced with a placeholder, so the log still gets an entry.
                result.onSuccess { output ->
                    val text = if (output.isBlank()) {
                        "（无控制台输出）"
                    } else {
                        output
                    }
                    owner.appendExecutionResult(scriptName = logId, text = text, isError = false)
                }
                // A failed Result is not thrown. It sets FAILED and logs the described failure as
                // an error.
                result.onFailure { throwable ->
                    message = owner.describeFailure(throwable)
                    status = RunStatus.FAILED
                    owner.appendExecutionResult(scriptName = logId, text = message, isError = true)
                }
            } catch (cancelled: CancellationException) {
                status = RunStatus.STOPPED
                message = "已停止"
                throw cancelled
            } catch (throwable: Throwable) {
                message = "执行过程未捕获异常: " + owner.describeFailure(throwable)
                status = RunStatus.FAILED
                owner.appendExecutionResult(scriptName = logId, text = message, isError = true)
            } finally {
                // finally runs on every path, including the rethrown cancellation, so the flag is
                // cleared and the handle is finished once per run.
                finish(owner = owner, callback = callback, status = status, message = message)
            }
        }

        private fun finish(
                owner: AiChatViewModel,
                callback: RunHandle,
                status: RunStatus,
                message: String
        ) {
            // The state flag is cleared before the handle is told the outcome.
            owner.stateFlow.update { it.copy(isExecutingScript = false) }
            callback.finish(status, message)
        }

}
