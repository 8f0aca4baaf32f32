/*
 * Detects press-and-hold for voice input. A press released before the long-press timeout does
 * nothing. A press held past the timeout calls onHoldStart, then onHoldEnd once the pointer lifts
 * or the gesture is cancelled.
 */
package app.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.voiceHoldGesture(
    onHoldStart: () -> Unit,
    onHoldEnd: () -> Unit
) {
    awaitEachGesture {
        // requireUnconsumed = false lets a press start a hold even if another handler already
        // consumed the down event.
        awaitFirstDown(requireUnconsumed = false)
        try {
            withTimeout(viewConfiguration.longPressTimeoutMillis) {
                waitForUpOrCancellation()
            }
        } catch (e: PointerEventTimeoutCancellationException) {
            // Still pressed after the long-press timeout: hold until release.
            onHoldStart()
            try {
                waitForUpOrCancellation()
            } finally {
                // Running onHoldEnd in finally pairs every onHoldStart with an end, even when
                // waiting is cancelled.
                onHoldEnd()
            }
        }
    }
}
