/*
 * Feeds each animated Int value to FloatingBallService.updateBallPosition as the new x and keeps
 * the ball's current y.
 */
package com.garroro.app.service

import android.animation.ValueAnimator

internal class FloatingBallAnimationListener(private val service: FloatingBallService) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        this.service.updateBallPosition(animation.animatedValue as Int, this.service.ballY)
    }
}
