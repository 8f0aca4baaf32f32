/*
 * Per-direction strategy for hiding a view: the distance to move it, an edge code, and how to
 * animate that translation.
 */
package app.ui.behavior;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public abstract class SlideAxis {
    public abstract <V extends View> int getHiddenOffset(V view, ViewGroup.MarginLayoutParams marginLayoutParams);

    public abstract int getEdge();

    public abstract ViewPropertyAnimator animateTranslation(int offset, View view);
}
