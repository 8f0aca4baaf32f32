/*
 * Runs a back transition. It resets progress, passes the top and previous back-stack entries to
 * navController.b().e, and then follows the progress flow. When the flow completes, it clears the
 * running flag and calls navController.e on the top entry. On cancellation it only clears the
 * flag.
 */
package app.navhost

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import app.navhost.e_2
import app.result.b_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

internal class NavHostTransitionJob(
    private val navController: e_2,
    private val progress: MutableFloatState,
    private val backStack: MutableState<List<NavBackStackEntry>>,
    private val transitionRunning: MutableState<Boolean>,
) {
    /**
     * Every emitted value marks the transition as running and copies its c field into progress.
     */
    private class ProgressCollector(
        private val progress: MutableFloatState,
        private val transitionRunning: MutableState<Boolean>,
    ) : FlowCollector<b_2> {
        override suspend fun emit(value: b_2) {
            transitionRunning.value = true
            progress.floatValue = value.c
        }
    }

    suspend fun run(flow: Flow<b_2>) {
        progress.floatValue = 0f
        // The !! throws on an empty back stack, and the next index needs at least two entries.
        val currentEntry = backStack.value.lastOrNull()!!
        navController.b().e(currentEntry)
        val previousEntry = backStack.value[backStack.value.size - 2]
        navController.b().e(previousEntry)
        try {
            flow.collect(ProgressCollector(progress, transitionRunning))
            transitionRunning.value = false
            navController.e(currentEntry, false)
        } catch (e: CancellationException) {
            transitionRunning.value = false
        }
    }
}
