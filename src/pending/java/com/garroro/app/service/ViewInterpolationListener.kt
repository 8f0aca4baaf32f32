/*
 * On each frame, computes slideX and slideY with S_2.a from the start and end values and the
 * animator's fraction, then redraws the dot view.
 */
package com.garroro.app.service

import android.animation.ValueAnimator
import com.stardust.lormerex.core.ui.attribute.S_2

// Class: ViewInterpolationListener
class ViewInterpolationListener(
    val view: RecorderSession.AnimatedDotView,
    val startX: Float,
    val endX: Float,
    val startY: Float,
    val endY: Float
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The fraction comes from the animator passed to the callback, not from a stored
        // reference.
        val progress = animator.animatedFraction
        view.slideX = S_2.a(endX, startX, progress, startX)
        view.slideY = S_2.a(endY, startY, progress, startY)
        view.invalidate()
    }
}
