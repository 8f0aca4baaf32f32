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
 * Plays [actionCount] steps for [loopCount] rounds (-1: until stopped). Before each step it waits
 * on [gate] (held while paused; closed by stop) and between steps for [interval] of the step just
 * played. The first step that fails ends the run as MISSED.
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
        loopCount: Int,
        onRoundStart: (Int) -> Unit,
    ): Result {
        var round = 0
        while (loopCount == -1 || round < loopCount.coerceAtLeast(1)) {
            round++
            onRoundStart(round)
            for (index in 0 until actionCount) {
                if (index > 0 || round > 1) delayedStep((clickerEngine(index) as Number).toLong())
                if (!clickerTask.await()) return Result(Outcome.STOPPED, round, index)
                if (!executeAction(index)) return Result(Outcome.MISSED, round, index)
                onProgress(index + 1, actionCount)
            }
        }
        return Result(Outcome.COMPLETED, round, actionCount - 1)
    }
}
