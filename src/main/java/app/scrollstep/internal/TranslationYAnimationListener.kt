/*
 * Moves the peek bubble up or down on each animation frame by copying the animator's Float value
 * into translationY. A non-Float value leaves the bubble where it is.
 */
package app.scrollstep.internal

import android.animation.ValueAnimator
import android.widget.LinearLayout

class TranslationYAnimationListener(
    private val peekBubble: LinearLayout,
    private val animator: ValueAnimator,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        (animator.animatedValue as? Float)?.let { translationY ->
            peekBubble.translationY = translationY
        }
    }
}
