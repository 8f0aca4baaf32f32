package app.scrollstep.internal

import android.animation.ValueAnimator
import android.graphics.RectF

/**
 * Each frame, cropRect moves from halfW, offsetX from focusX, offsetY from startL and scale from
 * startT toward end. At f = 0.5 every value is halfway.
 */
internal class RectInterpolateListener(
    private val view: CropOverlay.CropView,
    private val halfW: RectF,
    private val end: AiChatRepositoryImpl,
    private val focusX: Float,
    private val startL: Float,
    private val startT: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Needs a Float-valued animator, such as ofFloat, or the cast throws.
        val f = animation.animatedValue as Float
        view.cropRect.set(
            CropOverlay.CropView.interpolate(halfW.left, end.rect.left, f),
            CropOverlay.CropView.interpolate(halfW.top, end.rect.top, f),
            CropOverlay.CropView.interpolate(halfW.right, end.rect.right, f),
            CropOverlay.CropView.interpolate(halfW.bottom, end.rect.bottom, f)
        )
        view.offsetX = CropOverlay.CropView.interpolate(focusX, end.focusX, f)
        view.offsetY = CropOverlay.CropView.interpolate(startL, end.focusY, f)
        view.scale = CropOverlay.CropView.interpolate(startT, end.ratio, f)
        view.invalidate()
    }
}
