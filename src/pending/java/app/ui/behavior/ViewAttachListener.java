/*
 * When the watched view detaches from its window, removes the behavior's touch-exploration
 * listener from its AccessibilityManager and clears the stored reference; attaching does nothing.
 */
package app.ui.behavior;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {

    public final HideViewOnScrollBehavior behavior;

    public ViewAttachListener(HideViewOnScrollBehavior hideViewOnScrollBehavior) {
        this.behavior = hideViewOnScrollBehavior;
    }

    public final void onViewAttachedToWindow(View view) {
    }

    public final void onViewDetachedFromWindow(View view) {
        HideViewOnScrollBehavior hideViewOnScrollBehavior = this.behavior;
        ViewTouchListener viewTouchListener = hideViewOnScrollBehavior.s;
        // Nothing is cleared unless both the listener and the manager are non-null, so a null
        // manager leaves the listener in place.
        if (viewTouchListener != null) {
            AccessibilityManager accessibilityManager = hideViewOnScrollBehavior.r;
            if (accessibilityManager != null) {
                accessibilityManager.removeTouchExplorationStateChangeListener(viewTouchListener);
                this.behavior.s = null;
            }
        }
    }
}
