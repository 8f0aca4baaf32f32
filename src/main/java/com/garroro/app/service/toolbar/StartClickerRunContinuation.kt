package com.garroro.app.service.toolbar

import app.runcontrol.RunStatus
import app.sequence.ClickerPlaybackSettings
import com.garroro.app.domain.model.UserAction
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class StartClickerRunContinuation(
    private val clickerTask: StepGate,
    private val actions: List<UserAction>,
    private val repeatCounter: ClickerPlaybackSettings,
    private val coordinator: ToolbarRunCoordinator,
    private val runId: Long,
    private val taskId: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var status = RunStatus.SUCCESS
        var message = "回放完成"
        try {
            // Both refs are shared: RoundProgressListener writes them and ClickerProgressListener
            // reads them for its label.
            val roundIndexRef = Ref.IntRef()
            // Holds 1 until the first round start overwrites it with the configured loop count.
            val totalRoundsRef = Ref.IntRef().apply {
                element = 1
            }
            // The wait between steps is the current playback interval, scaled by its speed.
            val runner = GatedStepRunner(
                clickerTask = clickerTask,
                clickerEngine = { coordinator.host.getClickerPlaybackSettings().let { it.scaleDuration(it.intervalMs.toLong()) } }
            )
            val runResult = runner.run(
                actionCount = actions.size,
                executeAction = { index -> coordinator.host.handleUserAction(actions[index]) },
                onProgress = ClickerProgressListener(
                    coordinator = coordinator,
                    roundRef = roundIndexRef,
                    stepRef = totalRoundsRef,
                    taskId = taskId
                ),
                loopCount = repeatCounter.loops,
                onRoundStart = RoundProgressListener(
                    roundIndexRef = roundIndexRef,
                    totalRoundsRef = totalRoundsRef,
                    loopCounter = repeatCounter,
                    coordinator = coordinator,
                    taskId = taskId,
                    actions = actions
                )
            )
            when (runResult.outcome) {
                GatedStepRunner.Outcome.COMPLETED -> {
                    status = RunStatus.SUCCESS
                    val rounds = runResult.rounds
                    // The round count is shown only when more than one round ran; 3 rounds gives
                    // "回放完成（3 轮）".
                    message = if (rounds > 1) "回放完成（$rounds 轮）" else "回放完成"
                }

                GatedStepRunner.Outcome.MISSED -> {
                    status = RunStatus.FAILED
                    // stepIndex is shown one-based, so stepIndex 2 reads "第3步".
                    message = "第${runResult.stepIndex + 1}步未命中目标控件，已停止播放"
                    coordinator.host.showToast(message)
                }

                GatedStepRunner.Outcome.STOPPED -> {
                    status = RunStatus.STOPPED
                    message = "已停止"
                }
            }
        } catch (ce: CancellationException) {
            // Cancellation during playback is reported the same way as a STOPPED outcome.
            status = RunStatus.STOPPED
            message = "已停止"
        } finally {
            // A superseded run (runId no longer equal to startTime) skips all cleanup, so it
            // leaves the newer run's job, script, active task and widgets untouched.
            if (runId == coordinator.startTime) {
                coordinator.pendingJob = null
                coordinator.runningScript = null
                coordinator.dispatch(RunEvent.Finished)
                if (coordinator.activeId == taskId) {
                    coordinator.activeId = 0L
                }
                coordinator.host.finishTask(taskId, status, message)
                coordinator.host.showFloatingWidgets()
            }
        }
    }
}
