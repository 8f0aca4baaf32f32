/*
 * Starts an explore verification under the run director and ties the run's lifecycle to the verify
 * controller's events. If the controller refuses to start, the acquired handle is closed as
 * failed. Otherwise an app-scope coroutine mirrors pause and resume and closes the run on the
 * first Finished event.
 */
package com.garroro.app.data.explore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.runcontrol.RiskLevel
import app.runcontrol.RunDirector
import app.runcontrol.RunStatus
import app.runcontrol.RunType

class ExploreVerifyLauncher(
    private val runDirector: RunDirector,
    private val verifyController: ExplorerVerifyController,
    private val appScope: CoroutineScope,
) {

    sealed interface LaunchResult {
        data class Started(val runId: Long, val sequenceId: String) : LaunchResult
        data class Rejected(val reason: String) : LaunchResult
    }

    fun launch(noteId: String, sequenceId: String, title: String): LaunchResult {
        // A null handle yields Rejected, naming the current run's title.
        val handle = runDirector.startRun(RunType.EXPLORE, title, 0)
            ?: return LaunchResult.Rejected("已有任务在运行：${runDirector.currentTitle() ?: "未知任务"}，请先停止")
        val started = verifyController.tryStart(noteId, sequenceId)
        // The handle is already open here, so it is closed as FAILED before rejecting.
        if (!started) {
            handle.finish(RunStatus.FAILED, "已有验证运行中，未能启动")
            return LaunchResult.Rejected("已有验证运行中，未能启动")
        }
        handle.setPendingStop { verifyController.requestStop() }
        appScope.launch {
            val finished = verifyController.events
                .onEach { event ->
                    when (event.state) {
                        ExplorerVerifyController.RunState.Paused -> handle.pause(RiskLevel.RISK)
                        ExplorerVerifyController.RunState.Running -> handle.resume()
                        else -> Unit
                    }
                }
                .first { it.state == ExplorerVerifyController.RunState.Finished }
            val status = if (finished.partialMessage != null) RunStatus.PARTIAL else RunStatus.SUCCESS
            // The summary prefers the partial message, then the prefixed detail, then a fixed
            // fallback.
            val summary = finished.partialMessage ?: finished.detail?.let { "验证完成：$it" } ?: "验证结束"
            handle.finish(status, summary)
        }
        return LaunchResult.Started(handle.runId, sequenceId)
    }
}
