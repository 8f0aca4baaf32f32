/*
 * Waits 15 seconds, then, if the coordinator still holds this exact offer, logs a timeout and
 * launches ExecuteScript with windowFocused false on the coordinator's scope.
 */
package app.share

import android.util.Log
import app.transfer.PendingReceive
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun awaitPendingReceiveTimeout(
    coordinator: ShareReceiveCoordinator,
    expected: PendingReceive,
) {
    delay(15000L)
    // Only act if the same pending receive is still waiting.
    if (coordinator.pendingOffer === expected) {
        Log.w(
            "ZhiliuShare/Coordinator",
            "pending receive timed out: ${expected.offer.label}",
        )
        coordinator.scope.launch { coordinator.ExecuteScript(windowFocused = false) }
    }
}
