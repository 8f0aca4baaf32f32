package app.ui.screen

import app.ui.gesture.SwipeGestureHandler
import androidx.compose.foundation.MutatePriority

internal class ConsoleBannerSwipeContinuation(
    private val bannerCount: Int,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val state: F.b_2,
) {
    // Swipe gestures are only detected when there is more than one banner.
    suspend fun run(pointerScope: A0.I_2) {
        if (bannerCount > 1) {
            val handler = SwipeGestureHandler(scope, state, 4)
            val effect = AnimatedFloatEffect(state, scope)
            z.w_2.d(pointerScope, handler, effect)
        }
    }

    internal class SwipeDragContinuation(
        private val state: F.b_2,
        private val delta: Float,
    ) {
        suspend fun run() {
            val fling = SwipeFlingContinuation(delta)
            // The fling runs with MutatePriority.Default and reads the delta captured when this
            // continuation was built.
            state.e(MutatePriority.Default, fling)
        }

        internal class SwipeFlingContinuation(
            private val delta: Float,
        ) {
            suspend fun run(receiver: z.O_2) {
                // The delta is applied with its sign reversed.
                receiver.a(-delta)
            }
        }
    }

    internal class SwipeResetContinuation(
        private val state: F.b_2,
    ) {
        suspend fun run() {
            // state.t holds a Number; it is truncated to Int before F.V_2.g receives it.
            val intValue = (state.t.value as Number).toInt()
            F.V_2.g(state, intValue)
        }
    }
}
