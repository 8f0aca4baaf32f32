/*
 * Samples the monotonic clock into shared state every 500 ms for as long as the work state stays
 * active.
 */
package app.ui

import agent.tools.AgentWorkState
import android.os.SystemClock
import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

suspend fun elapsedTimeUpdater(running: AgentWorkState, elapsedState: MutableLongState) {
    while (running.isActive) {
        elapsedState.longValue = SystemClock.elapsedRealtime()
        delay(500)
    }
    // One last sample after the loop, so the reading matches when work stopped.
    elapsedState.longValue = SystemClock.elapsedRealtime()
}
