/*
 * Action callback that passes the stored target state to the sheet's n method and always reports
 * the action as handled.
 */
package app.ui.sheet;

import accessibility.SwipeListener;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

// 执行状态跳转
public final class SheetStateClickListener implements SwipeListener {
    public final int state;
    public final BottomSheetBehavior sheet;

    public SheetStateClickListener(BottomSheetBehavior sheet, int state) {
        this.sheet = sheet;
        this.state = state;
    }

    @Override
    public final boolean perform(View view) {
        this.sheet.n(this.state);
        return true;
    }
}
