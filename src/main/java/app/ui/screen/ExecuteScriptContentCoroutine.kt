/*
 * Runs an inline script for MainViewModel and always closes the given RunHandle with a final
 * status. The isExecutingScript flag is raised first and cleared in finally. A missing overlay
 * permission only adds a WARN log line. The outcome is mapped to SUCCESS, FAILED or STOPPED before
 * runHandle.finish is called.
 */
package app.ui.screen

import android.provider.Settings
import app.runcontrol.RunHandle
import app.runcontrol.RunStatus
import com.garroro.app.domain.model.ScriptLogLevel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

/**
 * 执行脚本内容（内联脚本）
 */
class ExecuteScriptContentCoroutine(
    private val viewModel: MainViewModel,
    private val scriptContent: String,
    private val runHandle: RunHandle,
) {
    suspend fun execute() {
        viewModel.state.update {
            it.copy(isExecutingScript = true)
        }
        // This check only logs a warning, and execution continues without the overlay permission.
        if (!Settings.canDrawOverlays(viewModel.appContext)) {
            viewModel.appendLog(
                ScriptLogLevel.WARN,
                "未授予「在其他应用上层显示」权限时，脚本中的悬浮窗/悬浮球无法显示；请在系统设置中为本应用开启。"
            )
        }
        // These are the values finish receives when the script result is a success.
        var status = RunStatus.SUCCESS
        var message = "执行完成"
        try {
            val result = viewModel.runtimeFacade.executeInlineScript(scriptContent, null, null)
            result.onSuccess { output ->
                viewModel.appendLog(ScriptLogLevel.SUCCESS, "执行完成\n$output")
            }
            // A failed Result returned by executeInlineScript becomes FAILED with the described
            // error, not an exception.
            result.exceptionOrNull()?.let { error ->
                val errorMessage = viewModel.describeError(error)
                status = RunStatus.FAILED
                message = errorMessage
                viewModel.appendLog(ScriptLogLevel.ERROR, errorMessage)
            }
        } catch (e: CancellationException) {
            // On the JVM, coroutine cancellation uses this exception type. STOPPED is recorded for
            // the finally block, and the exception is rethrown so cancellation still propagates.
            status = RunStatus.STOPPED
            message = "已停止"
            throw e
        } catch (e: Throwable) {
            // Anything thrown rather than returned as a failed Result gets an extra prefix in the
            // message.
            val errorMessage = "执行过程未捕获异常: " + viewModel.describeError(e)
            status = RunStatus.FAILED
            message = errorMessage
            viewModel.appendLog(ScriptLogLevel.ERROR, errorMessage)
        } finally {
            // This runs on every path, including cancellation, so the flag is cleared and finish
            // is called exactly once with the recorded status.
            viewModel.state.update { it.copy(isExecutingScript = false) }
            runHandle.finish(status, message)
        }
    }
}
