/*
 * Slide axis for a view that hides off the bottom edge: the hidden offset is its measured height
 * plus bottom margin, applied as a positive Y translation.
 */
package app.ui.behavior;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public final class BottomSlideAxis extends SlideAxis {
    @Override
    public final <V extends View> int getHiddenOffset(V view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        // Example: a 120 px tall view with a 16 px bottom margin hides at 136.
        return view.getMeasuredHeight() + marginLayoutParams.bottomMargin;
    }

    @Override
    public final int getEdge() {
        return 1;
    }

    @Override
    public final ViewPropertyAnimator animateTranslation(int offset, View view) {
        return view.animate().translationY((float) offset);
    }
}
