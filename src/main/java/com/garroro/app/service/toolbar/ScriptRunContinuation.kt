/*
 * Runs a project script file in a coroutine kept as the controller's pending job and reports it as
 * a single completed step. The script's boolean result maps to SUCCESS or FAILED, and cancellation
 * maps to STOPPED. Teardown in finally mirrors the explore path and runs only for the
 * still-current session.
 */
package com.garroro.app.service.toolbar

import app.runcontrol.RunStatus
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

internal fun runScriptFile(
    coordinator: ExploreController, request: ScriptSource2.ScriptFile2, runId: Long,
    sessionId: Long
) {
    coordinator.pendingJob = coordinator.host.scope.launch {
        var status = RunStatus.FAILED
        var message = "脚本执行失败"
        try {
            // A failing script counts as an unsuccessful run; cancellation still propagates.
            val ok = try {
                coordinator.host.runProjectScript(request.absolutePath)
            } catch (e: CancellationException) {
                // Rethrown so the outer handler records STOPPED, rather than the Exception catch
                // below turning cancellation into a failure.
                throw e
            } catch (_: Exception) {
                false
            }
            status = if (ok) RunStatus.SUCCESS else RunStatus.FAILED
            message = when {
                ok -> "脚本执行完成"
                else -> "脚本执行失败"
            }
            if (sessionId == coordinator.startTime) {
                // Reporting 1 of 1 shows the run as complete, with the result message as its
                // label.
                coordinator.dispatch(RunEvent.Progress(1, 1, message))
            }
        } catch (_: CancellationException) {
            status = RunStatus.STOPPED
            message = "已停止"
        } finally {
            if (sessionId == coordinator.startTime) {
                coordinator.pendingJob = null
                coordinator.dispatch(RunEvent.Finished)
                if (coordinator.activeId == runId) coordinator.activeId = 0L
                coordinator.host.finishTask(runId, status, message)
                coordinator.host.showFloatingWidgets()
            }
        }
    }
}
