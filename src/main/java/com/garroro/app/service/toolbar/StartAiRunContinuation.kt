package com.garroro.app.service.toolbar

import app.runcontrol.RunStatus
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class StartAiRunContinuation(
    private val coordinator: ToolbarRunCoordinator,
    private val scriptRequest: ScriptSource2.AiScript,
    private val runId: Long,
    private val taskId: Long
) : suspend (CoroutineScope) -> Unit {
    /**
     * Only the run still current (runId equal to startTime) clears coordinator state and finishes
     * its task, so a superseded run cannot wipe a newer one.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        var status = RunStatus.FAILED
        var message = "脚本执行失败"
        try {
            // Cancellation is rethrown so the outer handler reports STOPPED; any other exception
            // counts as a failed script.
            val success = try {
                coordinator.host.runToolbarScript(scriptRequest.scriptText)
            } catch (ce: CancellationException) {
                throw ce
            } catch (_: Exception) {
                false
            }
            status = if (success) RunStatus.SUCCESS else RunStatus.FAILED
            message = if (success) "脚本执行完成" else "脚本执行失败"
            if (runId == coordinator.startTime) {
                coordinator.dispatch(RunEvent.Progress(1, 1, message))
            }
        } catch (e: CancellationException) {
            status = RunStatus.STOPPED
            message = "已停止"
        } finally {
            if (runId == coordinator.startTime) {
                coordinator.pendingJob = null
                coordinator.dispatch(RunEvent.Finished)
                // Reset only while this task is still the active one.
                if (coordinator.activeId == taskId) {
                    coordinator.activeId = 0L
                }
                coordinator.host.finishTask(taskId, status, message)
                coordinator.host.showFloatingWidgets()
            }
        }
    }
}
