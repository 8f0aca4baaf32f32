/*
 * Collects a boolean flow over the list state and, on each true-to-false change, may move the
 * header offset: forward moves past 6 are topped up to the collapse distance, backward ones past 6
 * are sent back to zero. The shared scrolling flag stops snaps from overlapping.
 */
package app.ui.screen

import B1.d
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.dispatch.PreferenceActionTask
import app.runtime.ComposeHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import w.c

class ScrollFollowEffect(private val scroller: LazyListState,
                         private val metrics: ConsoleScrollMetrics,
                         private val scrolling: MutableState<Boolean>) {

    suspend operator fun invoke() {
        // Holds the previous emission, so the start offset is taken only on a false-to-true change
        // and a snap is tried only on a true-to-false change.
        var lastState = false
        var lastOffset = 0f
        ComposeHelper.createFlow(PreferenceActionTask(scroller, 8)).collect {
            val offset = calculateTabOffset(scroller, metrics)
            if (it) { // 记录起始位移
                if (lastState.not()) lastOffset = offset
            } else {
                if (lastState) {
                    if (scrolling.value.not()) {
                        scrolling.value = true
                        try {
                        val distance = offset - lastOffset // 已经滑过的距离
                        val jumpMax = metrics.upgradeCollapseDistancePx
                        if (scroller.g() <= 2) {
                            // With jumpMax 100: start 10, end 30 gives distance 20 and offset
                            // under 98, so 70 goes to scroller.d; start 50, end 40 gives -10, so
                            // -40 goes; changes of 6 or less do nothing.
                            if (offset <= 2f) {
                                // 已贴近起点，无需调整
                            } else if (distance > 6f && offset < jumpMax - 2f) { // 正向滑动超过阈值时，补足到最大距离
                                scroller.d(jumpMax - offset, c())
                            } else if (distance < -6f) { // 反向滑动超过阈值时，滚回起点
                                scroller.d(-offset, c())
                            }
                        }
                        } catch (e: CancellationException) {
                            // A user gesture interrupts the snap; only a real cancellation of this coroutine propagates.
                            currentCoroutineContext().ensureActive()
                        } finally {
                            // Clearing in finally stops a thrown error from leaving the flag true,
                            // which would block every later snap.
                            scrolling.value = false
                        }
                    }
                }
            }
            lastState = it
        }
    }
}
