/*
 * Ends a crop-view morph animation. A normal end sets the crop rect, offsets and scale exactly to
 * the FitTarget, clamps them and shows the guide. A cancel hides the guide and leaves the values
 * where the animation stopped.
 */
package app.scrollstep.internal

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class MorphAnimatorListener(
    private val view: CropOverlay.CropView, private val end: FitTarget
) : AnimatorListenerAdapter() {
    /**
     * Animator calls onAnimationEnd after onAnimationCancel too; this flag keeps that call from
     * setting the view to the target.
     */
    private var cancelled = false
    override fun onAnimationEnd(animation: Animator) {
        if (cancelled) return
        view.cropRect.set(end.rect)
        view.offsetX = end.focusX
        view.offsetY = end.focusY
        view.scale = end.ratio
        view.clampToBounds()
        view.showGuide = true
        view.animator = null
        view.invalidate()
    }
    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
        view.showGuide = false
        view.animator = null
        view.invalidate()
    }
}
