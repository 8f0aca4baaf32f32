package com.garroro.app.data.explore

import flowext.awaitMatching
import verify.RunState

class RunOneAwaitFinished(
    private val runner: ExplorerAutoSmokeRunner,
    private val runName: String,
) {
    // Suspends until the run named [runName] reports the Finished state.
    suspend fun await() =
        runner.verifyController.runEvents.awaitMatching { event ->
            if (event.state != RunState.Finished) {
                // Other states never match, even for this run.
                false
            } else {
                // A Finished event from a different run is skipped and the wait continues.
                event.runName == runName
            }
        }
}
