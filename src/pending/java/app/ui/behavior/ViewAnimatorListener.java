/*
 * Clears the B field of a HideViewOnScrollBehavior when the watched animation ends, including
 * after a cancel, since cancel also triggers onAnimationEnd.
 */
package app.ui.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {

    public final HideViewOnScrollBehavior behavior;

    public ViewAnimatorListener(HideViewOnScrollBehavior hideViewOnScrollBehavior) {
        this.behavior = hideViewOnScrollBehavior;
    }

    public final void onAnimationEnd(Animator animator) {
        this.behavior.B = null;
    }
}
