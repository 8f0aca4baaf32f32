/*
 * Reacts to touch-exploration changes for a HideViewOnScrollBehavior: the behavior's b method runs
 * on the stored view only when its t flag is set, exploration has just been enabled and its A
 * field equals 1.
 */
package app.ui.behavior;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class ViewTouchListener implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final HideViewOnScrollBehavior behavior;

    public final View view;

    public ViewTouchListener(HideViewOnScrollBehavior hideViewOnScrollBehavior, View view) {
        this.behavior = hideViewOnScrollBehavior;
        this.view = view;
    }

    public final void onTouchExplorationStateChanged(boolean enabled) {
        HideViewOnScrollBehavior hideViewOnScrollBehavior = this.behavior;
        if (hideViewOnScrollBehavior.t && enabled && hideViewOnScrollBehavior.A == 1) {
            hideViewOnScrollBehavior.b(this.view);
        }
    }
}
