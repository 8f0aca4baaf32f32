/*
 * Click handler that cancels the sheet dialog on an outside tap, but only when the dialog's z flag
 * is set and it is showing.
 */
package app.ui.sheet;

import android.content.res.TypedArray;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

// 外部点击：若 cancelable 且允许外部触摸，则取消 Dialog
public final class OutsideTouchClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;

    public OutsideTouchClickListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog.z && this.dialog.isShowing()) {
            if (!this.dialog.B) {
                // The windowCloseOnTouchOutside theme attribute, defaulting to true, is read only
                // while B is false. B is then set, so later clicks reuse the stored A.
                TypedArray a = this.dialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                this.dialog.A = a.getBoolean(0, true);
                a.recycle();
                this.dialog.B = true;
            }
            if (this.dialog.A) {
                this.dialog.cancel();
            }
        }
    }
}
