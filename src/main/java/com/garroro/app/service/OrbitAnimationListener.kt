/*
 * On each animation frame, turns the constructor's animator progress into an angle from 0 to 2π
 * and moves the dot along a curved path. The path mixes a base sine/cosine term with a term at
 * twice the frequency, offset by the view's phases, then writes orbitX/orbitY and redraws.
 */
package com.garroro.app.service

import android.animation.ValueAnimator
import kotlin.math.cos
import kotlin.math.sin

// Class: OrbitAnimationListener
class OrbitAnimationListener(
    val animator: ValueAnimator,
    val view: RecorderSession.AnimatedDotView,
    val primaryXScale: Float,
    val primaryYScale: Float,
    val secondaryXScale: Float,
    val secondaryYScale: Float
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(it: ValueAnimator) {
        // For example, fraction 0.25 with phaseA 0 gives t = π/2, so primaryX equals primaryXScale
        // and secondaryY is 0.
        val t = (animator.animatedFraction * Math.PI * 2.0).toFloat()
        val primaryPhase = t + view.phaseA
        val primaryX = sin(primaryPhase).toFloat() * primaryXScale
        val secondaryY = cos(primaryPhase).toFloat() * secondaryXScale
        // The doubled phase makes this term go through two cycles per loop of the base term.
        val crossPhase = (primaryPhase * 2f + view.phaseB).toDouble()
        val crossValue = sin(crossPhase).toFloat()
        view.orbitX = primaryX + crossValue * primaryYScale
        view.orbitY = secondaryY + crossValue * secondaryYScale
        view.invalidate()
    }
}
