/*
 * Plays a recorded sequence through GatedStepRunner and reports the outcome to the controller's
 * host. run() hands the runner a step executor, a per-step delay function, the configured loop
 * count, and progress and round callbacks that share step and round counters. The runner's outcome
 * picks the status and message. finish() runs after every path but resets controller state only
 * while this run's token still matches the controller's start time.
 */
package com.garroro.app.service.toolbar

import app.runcontrol.RunStatus
import app.sequence.ClickerPlaybackSettings
import app.sequence.ExploreSchemaCodec
import app.sequence.SequenceIr
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

internal class SequenceRunContinuation(
    private val clicker: StepGate,
    private val sequence: SequenceIr,
    private val settings: ClickerPlaybackSettings,
    private val controller: ExploreController,
    private val token: Long,
    private val timestamp: Long,
) {
    suspend fun run() {
        // These defaults stand for success; the MISSED and STOPPED branches or a cancellation
        // overwrite them before finish reads them.
        var status = RunStatus.SUCCESS
        var message = "序列回放完成"
        // Counters shared by the progress and round callbacks
        val stepCounter = Ref.IntRef()
        val roundCounter = Ref.IntRef()
        // Rounds are numbered from one when the counter is handed to the callbacks.
        roundCounter.element = 1
        try {
            val totalStepsPerRound = sequence.steps.size
            val executor =
                SequenceRunContinuation.StepResultLambda(sequence, controller)
            // The delay function rereads the host's playback settings for each step, so changes
            // made mid-run affect later delays; a step with delayMs 500 starts from 500 before
            // scaling, while a step with none falls back to intervalMs.
            val result =
                GatedStepRunner(clicker) { idx ->
                    // A step's own delayMs wins over the playback interval; either is scaled.
                    val cfg = controller.host.getClickerPlaybackSettings().normalized()
                    cfg.scaleDuration((sequence.steps.getOrNull(idx)?.delayMs ?: cfg.intervalMs).toLong())
                }.run(
                    totalStepsPerRound,
                    executor,
                    ExploreProgressCallback(controller, stepCounter, roundCounter, timestamp),
                    loopCount = settings.loops,
                    onRoundStart = ExploreRoundCallback(
                        stepCounter,
                        roundCounter,
                        settings,
                        controller,
                        timestamp,
                        sequence,
                    ),
                )
            when (result.outcome) {
                GatedStepRunner.Outcome.COMPLETED -> {
                    // A single round keeps the plain success message; more rounds append the round
                    // count.
                    if (result.rounds > 1) message = "序列回放完成（${result.rounds} 轮）"
                }
                GatedStepRunner.Outcome.MISSED -> {
                    status = RunStatus.FAILED
                    // stepIndex is zero-based, so a failure at index 2 is reported as step 3.
                    message = "第${result.stepIndex + 1}步执行失败，已停止"
                    controller.host.showToast(message)
                }
                GatedStepRunner.Outcome.STOPPED -> {
                    status = RunStatus.STOPPED
                    message = "已停止"
                }
            }
        } catch (e: CancellationException) {
            // Cancellation ends the run as stopped without propagating
            status = RunStatus.STOPPED
            message = "已停止"
        } finally {
            finish(status, message)
        }
    }

    // Only the run that is still the current one resets the controller state
    private fun finish(
        status: RunStatus,
        message: String,
    ) {
        // A newer run replaces startTime, so a stale run returns here and leaves the state the
        // newer run owns untouched.
        if (token != controller.startTime) return
        controller.pendingJob = null
        controller.runningScript = null
        controller.dispatch(RunEvent.Finished)
        // activeId is cleared only if it still holds this run's timestamp.
        if (controller.activeId == timestamp) controller.activeId = 0L
        controller.host.finishTask(timestamp, status, message)
        controller.host.showFloatingWidgets()
    }

    /**
     * Runs the step at an index through the host and returns the host's boolean result; SCRIPT
     * steps go to the script runner, with empty text when params or scriptText is null.
     */
    private class StepResultLambda(
        private val steps: SequenceIr,
        private val controller: ExploreController,
    ) : suspend (Int) -> Boolean {
        override suspend fun invoke(index: Int): Boolean {
            val step = steps.steps[index]
            if (step.action == "SCRIPT") {
                val script = step.params?.scriptText.orEmpty()
                return controller.host.runToolbarScript(script)
            }
            // A step the codec cannot convert shows a toast naming its one-based number and
            // returns false.
            val action =
                ExploreSchemaCodec.toUserAction(step) ?: run {
                    controller.host.showToast("第${index + 1}步动作不可回放")
                    return false
                }
            return controller.host.handleUserAction(action)
        }
    }
}
