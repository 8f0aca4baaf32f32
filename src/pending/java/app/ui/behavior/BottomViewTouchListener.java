/*
 * Reacts to touch-exploration changes for a HideBottomViewOnScrollBehavior: when exploration turns
 * on and the behavior's z field equals 1, it calls the behavior's a method with the stored view.
 */
package app.ui.behavior;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

public final class BottomViewTouchListener implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final HideBottomViewOnScrollBehavior behavior;

    public final View view;

    public BottomViewTouchListener(HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior, View view) {
        this.behavior = hideBottomViewOnScrollBehavior;
        this.view = view;
    }

    public final void onTouchExplorationStateChanged(boolean enabled) {
        HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = this.behavior;
        if (enabled) {
            if (hideBottomViewOnScrollBehavior.z == 1) {
                hideBottomViewOnScrollBehavior.a(this.view);
            }
        } else {
            // The disabled branch only dereferences the behavior, so it changes no state.
            hideBottomViewOnScrollBehavior.getClass();
        }
    }
}
