/*
 * Keeps a view visually anchored while an insets animation moves its layout. onPrepare records the
 * screen Y before the layout change, and onStart measures it after and sets a translation putting
 * the view back at the old spot. onProgress moves that translation by the animation fraction, and
 * onEnd resets it to 0. onPrepare must run before onStart, or startY holds a stale or zero value.
 */
package app.ui.sheet;

import android.view.View;

import java.util.List;

import motion.Interpolation;

import viewcompat.InsetsAnimation;
import viewcompat.WindowInsetsHolder;

// Insets 动画回调：在 IME 变化期间平移 view
public final class InsetsSyncCallback extends InsetsAnimation.Callback {
    public final View view;
    public int startY;
    public int offset;
    public final int[] location = new int[2];

    public InsetsSyncCallback(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public final void onEnd(InsetsAnimation animation) {
        this.view.setTranslationY(0.0F);
    }

    @Override
    public final void onPrepare() {
        this.view.getLocationOnScreen(this.location);
        this.startY = this.location[1];
    }

    @Override
    public final WindowInsetsHolder onProgress(WindowInsetsHolder insets, List<InsetsAnimation> runningAnimations) {
        for (InsetsAnimation animation : runningAnimations) {
            // Only the first animation whose type mask has bit 8 set drives the translation.
            if ((animation.impl.getTypeMask() & 8) != 0) {
                this.view.setTranslationY(Interpolation.lerp(this.offset, animation.impl.getFraction(), 0));
                break;
            }
        }
        return insets;
    }

    @Override
    public final InsetsAnimation.Bounds onStart(InsetsAnimation.Bounds animation) {
        View container = this.view;
        container.getLocationOnScreen(this.location);
        int endY = this.location[1];
        // For example, startY 1500 and a new Y of 900 give a translation of 600, so the view first
        // draws at 1500.
        int translation = this.startY - endY;
        container.setTranslationY(translation);
        this.offset = translation;
        return animation;
    }
}
