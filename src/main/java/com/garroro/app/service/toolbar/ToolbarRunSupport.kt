package com.garroro.app.service.toolbar

import app.httpproxy.ScriptRuntimeFacade
import app.sequence.ClickerPlaybackSettings

/** Paused counts as running: the run holds its slot until it is stopped or finishes. */
val RunState.isRunning: Boolean
    get() = this != RunState.Idle

/** Closes the gate: every waiting and later await() returns false. */
internal fun StepGate.abort() = close()

fun ClickerPlaybackSettings.isInfinite(): Boolean = infinitereps

/** Stops every script of the engine; returns how many runs were waiting. */
fun ScriptRuntimeFacade.stopAllScripts(): Int = stopAll()

/** Progress of the toolbar's explore run: step count, step index and message, in that order. */
fun interface StepUpdateCallback {
    fun invoke(stepCount: Int, stepIndex: Int, message: String)
}
