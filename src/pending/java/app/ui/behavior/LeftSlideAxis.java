/*
 * Slide axis for a view that hides off the left edge: the hidden offset is its measured width plus
 * left margin, applied as a negative X translation.
 */
package app.ui.behavior;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public final class LeftSlideAxis extends SlideAxis {
    @Override
    public final <V extends View> int getHiddenOffset(V view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        return view.getMeasuredWidth() + marginLayoutParams.leftMargin;
    }

    @Override
    public final int getEdge() {
        return 2;
    }

    @Override
    public final ViewPropertyAnimator animateTranslation(int offset, View view) {
        // Negated so a positive offset moves the view left, e.g. 200 becomes -200.
        return view.animate().translationX((float) (-offset));
    }
}
