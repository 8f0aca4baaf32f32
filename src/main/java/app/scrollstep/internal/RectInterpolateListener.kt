/*
 * Per-frame update for a crop-view animation. It reads the animator's fraction and moves the crop
 * rect, both offsets and the scale from their start values toward the FitTarget through
 * view.interpolate, then redraws.
 */
package app.scrollstep.internal

import android.animation.ValueAnimator
import android.graphics.RectF

internal class RectInterpolateListener(
    private val view: CropOverlay.CropView,
    private val halfW: RectF,
    private val end: FitTarget,
    private val focusX: Float,
    private val startL: Float,
    private val startT: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // animatedValue must be a Float, so the animator has to produce float values or this cast
        // throws.
        val f = animation.animatedValue as Float
        view.cropRect.set(
            view.interpolate(halfW.left, end.rect.left, f),
            view.interpolate(halfW.top, end.rect.top, f),
            view.interpolate(halfW.right, end.rect.right, f),
            view.interpolate(halfW.bottom, end.rect.bottom, f)
        )
        view.offsetX = view.interpolate(focusX, end.focusX, f)
        // offsetY starts from startL and scale from startT, as passed in by whoever built this
        // listener.
        view.offsetY = view.interpolate(startL, end.focusY, f)
        view.scale = view.interpolate(startT, end.ratio, f)
        view.invalidate()
    }
}
