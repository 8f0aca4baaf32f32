/*
 * When the watched view detaches from its window, unregisters the behavior's touch-exploration
 * listener from its AccessibilityManager and clears the stored listener; attaching does nothing.
 */
package app.ui.behavior;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

public final class BottomViewAttachListener implements View.OnAttachStateChangeListener {

    public final HideBottomViewOnScrollBehavior behavior;

    public BottomViewAttachListener(HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior) {
        this.behavior = hideBottomViewOnScrollBehavior;
    }

    public final void onViewAttachedToWindow(View view) {
    }

    public final void onViewDetachedFromWindow(View view) {
        HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = this.behavior;
        BottomViewTouchListener bottomViewTouchListener = hideBottomViewOnScrollBehavior.x;
        // The listener reference is cleared only after it is removed, so if the accessibility
        // manager field is null the listener stays stored.
        if (bottomViewTouchListener != null) {
            AccessibilityManager accessibilityManager = hideBottomViewOnScrollBehavior.w;
            if (accessibilityManager != null) {
                accessibilityManager.removeTouchExplorationStateChangeListener(bottomViewTouchListener);
                this.behavior.x = null;
            }
        }
    }
}
