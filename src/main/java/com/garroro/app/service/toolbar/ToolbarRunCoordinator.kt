package com.garroro.app.service.toolbar

import app.sequence.ClickerPlaybackSettings

/** The toolbar's run coordinator is the explore controller (run state machine and stop fork). */
internal typealias ToolbarRunCoordinator = ExploreController

/** The round line of a run: see [ExploreController.roundLabel]. */
internal fun formatRoundLabel(coordinator: ExploreController, nth: Int, loops: Int): String =
    coordinator.roundLabel(nth, loops)

/** True when the playback loops until stopped (loops == -1). */
val ClickerPlaybackSettings.isInfinite: Boolean
    get() = infinitereps

/**
 * The wait between two steps of a run: each step after the first of a run waits the interval
 * [interval] gives for it, through [delayStep], before its turn comes.
 */
internal class InterStepGate(private val interval: (Int) -> Any?, private val delayStep: suspend (Long) -> Unit) {
    /** The zero-based step whose turn is awaited next. */
    var step = 0

    suspend fun awaitTurn() {
        delayStep((interval(step) as Number).toLong())
    }
}

/**
 * Plays [actionCount] steps for [loopCount] rounds (-1: until stopped). Before each step it waits
 * on [gate] (held while paused; closed by stop) and between steps for [interval] of the step just
 * played, through [delayStep] (a plain coroutine delay unless a caller passes its own). The first
 * step that fails ends the run as MISSED.
 */
internal class GatedStepRunner(
    private val clickerTask: StepGate,
    private val clickerEngine: (Int) -> Any?,
) {
    enum class Outcome { COMPLETED, MISSED, STOPPED }

    /** [rounds] is the round reached; [stepIndex] the zero-based step that missed or was stopped. */
    class Result(val outcome: Outcome, val rounds: Int, val stepIndex: Int)

    suspend fun run(
        actionCount: Int,
        executeAction: suspend (Int) -> Boolean,
        onProgress: (Int, Int) -> Unit,
        delayStep: suspend (Long) -> Unit = ::delayedStep,
        loopCount: Int,
        onRoundStart: (Int) -> Unit,
    ): Result {
        val interStep = InterStepGate(clickerEngine, delayStep)
        var round = 0
        while (loopCount == -1 || round < loopCount.coerceAtLeast(1)) {
            round++
            onRoundStart(round)
            for (index in 0 until actionCount) {
                if (index > 0 || round > 1) {
                    interStep.step = index
                    interStep.awaitTurn()
                }
                if (!clickerTask.await()) return Result(Outcome.STOPPED, round, index)
                if (!executeAction(index)) return Result(Outcome.MISSED, round, index)
                onProgress(index + 1, actionCount)
            }
        }
        return Result(Outcome.COMPLETED, round, actionCount - 1)
    }
}
