/*
 * Launches the explore rerun as a coroutine kept as the controller's pending job, then maps the
 * task result to a run status and message. Cancellation maps to STOPPED. Toasts and teardown run
 * only while sessionId still equals the controller's start time, so a run from an older session
 * leaves a newer run untouched.
 */
package com.garroro.app.service.toolbar

import app.runcontrol.RunStatus
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

internal fun runExploreSequence(
    coordinator: ExploreController, request: ScriptSource2.ExploreSequence, runId: Long,
    sessionId: Long
) {
    coordinator.pendingJob = coordinator.host.scope.launch {
        // These defaults are what finally reports when a non-cancellation exception skips the
        // assignments below.
        var status = RunStatus.FAILED
        var message = "验证未能启动"
        try {
            val taskResult = coordinator.host.rerunVerifiedTask(
                request,
                runId,
                StepEventHandler(sessionId, coordinator, runId) as (Int, Int, String) -> Unit
            )
            // Not started gives FAILED, started with an abort reason gives PARTIAL, and anything
            // else gives SUCCESS.
            status = when {
                !taskResult.started -> RunStatus.FAILED
                taskResult.abortReason != null -> RunStatus.PARTIAL
                else -> RunStatus.SUCCESS
            }
            // The abort reason wins over the verdict, and the generic text is used only when both
            // are null.
            message = taskResult.abortReason ?: taskResult.verdict?.let { "验证完成：$it" } ?: "验证结束"
            if (sessionId == coordinator.startTime) {
                if (!taskResult.started) {
                    coordinator.host.showToast(taskResult.abortReason ?: "探索复跑未能启动")
                    // A run that never started also resets the launch target.
                    coordinator.host.restoreDefaultLaunchTarget()
                } else {
                    coordinator.host.showToast(message)
                }
            }
        } catch (_: CancellationException) {
            status = RunStatus.STOPPED
            message = "已停止"
        } finally {
            // Only the session that is still current may tear down the run state.
            if (sessionId == coordinator.startTime) {
                coordinator.pendingJob = null
                coordinator.dispatch(RunEvent.Finished)
                // activeId is cleared only if it still names this run.
                if (coordinator.activeId == runId) coordinator.activeId = 0L
                coordinator.host.finishTask(runId, status, message)
                coordinator.host.showFloatingWidgets()
            }
        }
    }
}
