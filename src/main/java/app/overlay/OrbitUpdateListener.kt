/*
 * Turns each animation frame into an orbit offset. The base is an ellipse of radii radiusX by
 * radiusY, traced once per cycle starting from phaseA. On top of it runs a double-speed wobble
 * shifted by phaseB, at 22% and 18% of those radii.
 */
package app.overlay

import android.animation.ValueAnimator
import kotlin.math.cos
import kotlin.math.sin

/**
 * ValueAnimator 的帧回调：按 (sin, cos) 轨道算出 x/y 偏移，交给 [DotRenderer.SpinnerAnimator.onFrame]。
 */
class OrbitUpdateListener(
    private val animator: ValueAnimator,
    private val state: DotRenderer.SpinnerAnimator,
    private val radiusX: Float, private val radiusY: Float,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(anim: ValueAnimator) {
        val t = (2 * Math.PI * animator.animatedFraction).toFloat() + state.phaseA
        val dx = sin(t) * radiusX + sin(2 * t + state.phaseB) * radiusX * 0.22f
        val dy = cos(t) * radiusY + sin(2 * t + state.phaseB) * radiusY * 0.18f
        state.onFrame(dx, dy)
    }
}
