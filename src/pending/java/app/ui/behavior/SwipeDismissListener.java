/*
 * When the behavior reports the view as dismissable, shifts it one full width sideways, sets its
 * alpha to zero and notifies the behavior's r listener; returns the behavior's answer either way.
 */
package app.ui.behavior;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.snackbar.BaseTransientBottomBar$n;

public final class SwipeDismissListener implements D1.h_2 {

    public final SwipeDismissBehavior behavior;

    public SwipeDismissListener(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    @Override
    public final boolean a(View view) {
        boolean dismissable = this.behavior.a(view);
        if (dismissable) {
            boolean rtl = view.getLayoutDirection() == 1;
            int direction = this.behavior.u;
            int negate = 1;
            // negate is 1 for direction 0 in right-to-left layout or direction 1 in left-to-right;
            // e.g. a 300 px view with direction 0 moves right by 300 in LTR and left by 300 in
            // RTL.
            if (!(direction == 0 && rtl) && (direction != 1 || rtl)) {
                negate = 0;
            }
            int width = view.getWidth();
            if (negate != 0) {
                width = -width;
            }
            view.offsetLeftAndRight(width);
            view.setAlpha(0.0f);
            BaseTransientBottomBar$n listener = this.behavior.r;
            if (listener != null) {
                listener.a(view);
            }
        }
        return dismissable;
    }
}
