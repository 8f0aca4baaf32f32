/*
 * Slide axis for a view that hides off the right edge: the hidden offset is its measured width
 * plus right margin, applied as a positive X translation.
 */
package app.ui.behavior;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public final class RightSlideAxis extends SlideAxis {
    @Override
    public final <V extends View> int getHiddenOffset(V view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        return view.getMeasuredWidth() + marginLayoutParams.rightMargin;
    }

    @Override
    public final int getEdge() {
        // Edge code 0; the bottom and left axes report 1 and 2.
        return 0;
    }

    @Override
    public final ViewPropertyAnimator animateTranslation(int offset, View view) {
        return view.animate().translationX((float) offset);
    }
}
