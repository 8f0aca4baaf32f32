/*
 * Builds a per-row pointer-input modifier that lets a row of a list of string keys be tapped or
 * long-pressed and dragged into a new position. reorderRowsPointerInput creates a
 * ReorderRowsDragScope inside pointerInput, which runs one ReorderRowsDragLoop for each gesture.
 * The loop uses ReorderRowsOutcomeWait, bounded by the long-press timeout, to classify the press.
 * During a drag it updates the caller's orderState, keyState and offsetState. The parent's touch
 * interception is blocked on the first down and allowed again on every exit path.
 */
package app.overlay

import android.view.View
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.platform.LocalView
import kotlin.math.roundToInt

/**
 * Per-row reorder pointer handling. Each gesture is settled as a tap, a handoff to the
 * scrolling parent, or a long press that starts dragging the row.
 */
private class ReorderRowsDragScope<T>(
  private val view: View,
  private val reorderEnabled: Boolean,
  private val onDragEnd: (T) -> Unit,
  private val item: T,
  private val feedback: HapticFeedback,
  private val key: String,
  private val onDraggingChanged: (Boolean) -> Unit,
  private val rowHeight: Float,
  private val onOrderChanged: (List<String>) -> Unit,
  private val orderState: MutableState<List<String>>,
  private val keyState: MutableState<String?>,
  private val offsetState: MutableState<Float>,
) {
  /**
   * The loop object is built once per handler coroutine and reused; it holds no per-gesture
   * fields, since all per-gesture values are locals of its run.
   */
  suspend fun run(scope: androidx.compose.ui.input.pointer.PointerInputScope) {
    val drag = ReorderRowsDragLoop(
      parent = view.parent,
      reorderEnabled = reorderEnabled,
      onDragEnd = onDragEnd,
      item = item,
      feedback = feedback,
      key = key,
      onDraggingChanged = onDraggingChanged,
      rowHeight = rowHeight,
      onOrderChanged = onOrderChanged,
      orderState = orderState,
      keyState = keyState,
      offsetState = offsetState,
    )
    // awaitEachGesture waits for all pointers to lift before starting the next drag.run.
    scope.awaitEachGesture { drag.run(this) }
  }

  /**
   * Handles a single gesture on the row: waits for the first down, decides the outcome within the
   * long-press window and, after a long press, moves the row while the pointer is dragged.
   */
  private class ReorderRowsDragLoop<T>(
    private val parent: android.view.ViewParent?,
    private val reorderEnabled: Boolean,
    private val onDragEnd: (T) -> Unit,
    private val item: T,
    private val feedback: HapticFeedback,
    private val key: String,
    private val onDraggingChanged: (Boolean) -> Unit,
    private val rowHeight: Float,
    private val onOrderChanged: (List<String>) -> Unit,
    private val orderState: MutableState<List<String>>,
    private val keyState: MutableState<String?>,
    private val offsetState: MutableState<Float>,
  ) {
    suspend fun run(scope: AwaitPointerEventScope) {
      val first = scope.awaitFirstDown()
      // Keeps the scrolling parent from taking the events while the outcome is still undecided.
      parent?.requestDisallowInterceptTouchEvent(true)
      // Returns null if the wait has not finished within the timeout; the when below treats null
      // as a long press.
      val outcome = scope.withTimeoutOrNull(scope.viewConfiguration.longPressTimeoutMillis) {
        ReorderRowsOutcomeWait(first).run(this)
      }
      // No outcome before the timeout means the press was held long enough.
      when (outcome ?: OnboardingNativeBridge.LONG_PRESS) {
        OnboardingNativeBridge.TAP -> {
          parent?.requestDisallowInterceptTouchEvent(false)
          // A tap reports the row through onDragEnd only when reordering is enabled; the order is
          // never changed.
          if (reorderEnabled) onDragEnd(item)
          return
        }

        OnboardingNativeBridge.HANDOFF -> {
          // Movement past the slop allows interception again so the parent can scroll; no drag
          // starts.
          parent?.requestDisallowInterceptTouchEvent(false)
          return
        }

        OnboardingNativeBridge.LONG_PRESS -> Unit
      }
      feedback.performHapticFeedback(HapticFeedbackType.LongPress)
      // Snapshot restored in finally if the drag ends without a release.
      val originalOrder = orderState.value
      // keyState marks the dragged row, and offsetState holds its visual offset from its current
      // slot.
      keyState.value = key
      offsetState.value = 0f
      onDraggingChanged(true)
      var committed = false
      try {
        while (true) {
          val event = scope.awaitPointerEvent(androidx.compose.ui.input.pointer.PointerEventPass.Main)
          val pressedCount = event.changes.count { it.pressed }
          // A second finger cancels the drag: committed stays false, so the original order comes
          // back.
          if (pressedCount > 1) break
          val change = event.changes.firstOrNull { it.id == first.id } ?: break
          val dy = change.positionChange().y
          // Consumed so other handlers do not also act on the drag movement.
          change.consume()
          if (!change.pressed) {
            committed = true
            break
          }
          offsetState.value += dy
          val currentOrder = orderState.value
          val from = currentOrder.indexOf(key)
          if (from >= 0) {
            // Example: rowHeight 100, offset 160, from 3 → 160/100 rounds to 2, so moved is 5,
            // which is then clamped to the last index. The size is at least 1 because key was
            // found.
            val moved = from + (offsetState.value / rowHeight).roundToInt()
            val to = moved.coerceIn(0, currentOrder.size - 1)
            if (to != from) {
              orderState.value = currentOrder.toMutableList().apply {
                removeAt(from)
                add(to, key)
              }
              // Rebases the offset onto the new slot so the row stays under the finger; in the
              // example, 160 − 2·100 leaves −40.
              offsetState.value -= (to - from) * rowHeight
            }
          }
        }
      } finally {
        // finally also runs when the coroutine is cancelled, so shared state is always reset and
        // the order is rolled back unless the pointer was released.
        keyState.value = null
        offsetState.value = 0f
        onDraggingChanged(false)
        parent?.requestDisallowInterceptTouchEvent(false)
        if (!committed) orderState.value = originalOrder
      }
      // Called only after cleanup, and only for a release.
      if (committed) onOrderChanged(orderState.value)
    }

    /**
     * Waits for the pointer to be released (tap) or to move past the touch slop (handoff).
     */
    private class ReorderRowsOutcomeWait(
      private val first: androidx.compose.ui.input.pointer.PointerInputChange,
    ) {
      suspend fun run(scope: AwaitPointerEventScope): OnboardingNativeBridge {
        while (true) {
          val event = scope.awaitPointerEvent(androidx.compose.ui.input.pointer.PointerEventPass.Main)
          // A vanished pointer counts as a tap, just like a release.
          val change = event.changes.firstOrNull { it.id == first.id } ?: return OnboardingNativeBridge.TAP
          if (!change.pressed) return OnboardingNativeBridge.TAP
          // Distance is measured from the first down, not from the previous event.
          if ((change.position - first.position).getDistance() > scope.viewConfiguration.touchSlop) {
            return OnboardingNativeBridge.HANDOFF
          }
        }
      }
    }
  }
}

/**
 * Per-row `pointerInput` modifier for reordering:
 * - tap → calls [onDragEnd] when reordering is enabled, no drag
 * - movement past the touch slop → hands the gesture back to the parent, no drag
 * - long-press held past `viewConfiguration.longPressTimeoutMillis` → start drag
 */
@Composable
private fun <T> reorderRowsPointerInput(
  feedback: HapticFeedback,
  orderState: MutableState<List<String>>,
  offsetState: MutableState<Float>,
  key: String,
  onOrderChanged: (List<String>) -> Unit,
  rowHeight: Float,
  onDraggingChanged: (Boolean) -> Unit,
  item: T,
  onDragEnd: (T) -> Unit,
  reorderEnabled: Boolean,
  keyState: MutableState<String?>,
): Modifier {
  val view = LocalView.current
  // The handler restarts only when key changes, so each row's gesture state follows its key.
  return Modifier.pointerInput(key) {
    val drag = ReorderRowsDragScope(
      view = view,
      reorderEnabled = reorderEnabled,
      onDragEnd = onDragEnd,
      item = item,
      feedback = feedback,
      key = key,
      onDraggingChanged = onDraggingChanged,
      rowHeight = rowHeight,
      onOrderChanged = onOrderChanged,
      orderState = orderState,
      keyState = keyState,
      offsetState = offsetState,
    )
    drag.run(this)
  }
}
