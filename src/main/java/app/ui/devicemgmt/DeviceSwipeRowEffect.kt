/*
 * Drives a device row's swipe: drags move the caller-owned offsetX only within [-thresholdPx, 0],
 * and on release the row snaps open or shut and onSwipe reports which.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/** 设备行的横向滑动手势：拖动时更新 [offsetX]，松手后按 [thresholdPx] 回调 [onSwipe]。 */
internal suspend fun PointerInputScope.detectDeviceSwipe(
    dragging: MutableState<Boolean>,
    thresholdPx: Float,
    onSwipe: (Boolean) -> Unit,
    offsetX: MutableFloatState,
) {
    // Release snaps at the halfway mark: with thresholdPx 200, letting go at -120 opens to -200
    // and reports true, while -80 closes to 0 and reports false. A cancel only clears dragging,
    // leaving offsetX and onSwipe untouched. thresholdPx must not be negative, or coerceIn throws.
    detectHorizontalDragGestures(
        onDragStart = { dragging.value = true },
        onDragEnd = {
            val open = offsetX.floatValue <= -thresholdPx / 2
            offsetX.floatValue = if (open) -thresholdPx else 0f
            dragging.value = false
            onSwipe(open)
        },
        onDragCancel = { dragging.value = false },
        onHorizontalDrag = { _, dragAmount ->
            offsetX.floatValue = (offsetX.floatValue + dragAmount).coerceIn(-thresholdPx, 0f)
        },
    )
}
