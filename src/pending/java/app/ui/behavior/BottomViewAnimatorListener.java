/*
 * Clears the A field of a HideBottomViewOnScrollBehavior when the animation this listener watches
 * ends.
 */
package app.ui.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

public final class BottomViewAnimatorListener extends AnimatorListenerAdapter {

    public final HideBottomViewOnScrollBehavior behavior;

    public BottomViewAnimatorListener(HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior) {
        this.behavior = hideBottomViewOnScrollBehavior;
    }

    public final void onAnimationEnd(Animator animator) {
        // Animator.cancel also calls onAnimationEnd after onAnimationCancel, so a cancelled
        // animation clears the field too.
        this.behavior.A = null;
    }
}
