/*
 * Forwards each animation frame's value to the SheetSlideListener held in the sheet's y field; a
 * null listener just skips the frame. The animator must produce Float values, or the cast fails.
 */
package app.ui.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import selector.state.SheetSlideListener;

// 动画 update：通知 slide 监听
public final class SheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior sheet;

    public SheetAnimatorListener(BottomSheetBehavior sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float currentValue = (Float) animation.getAnimatedValue();
        SheetSlideListener slideListener = this.sheet.y;
        if (slideListener != null) {
            slideListener.onSlide(currentValue);
        }
    }
}
