package com.garroro.app.service

import android.animation.ValueAnimator

internal class FloatingBallAlphaListener(private val service: FloatingBallService) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val floatingBallContainer = service.floatingBallContainer
        // A null container skips the frame; the cast requires the animator to produce Float
        // values.
        if (floatingBallContainer != null) {
            floatingBallContainer.setAlpha(animator.animatedValue as Float)
        }
    }
}
