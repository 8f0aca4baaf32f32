/*
 * Accessibility delegate that exposes a dismiss action on the sheet only while the dialog's z flag
 * is set, and cancels the dialog when that action is performed.
 */
package app.ui.sheet;

import accessibility.NodeInfoWrapper;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import viewcompat.ViewAccessibilityDelegate;

// 无障碍：追加“消除”动作，触发 cancel 行为（当 cancelable 为真）
public final class SheetAccessibilityDelegate extends ViewAccessibilityDelegate {
    public final BottomSheetDialog dialog;

    public SheetAccessibilityDelegate(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onInitializeNodeInfo(View host, NodeInfoWrapper info) {
        clearButtonLambda.onInitializeAccessibilityNodeInfo(host, info.unwrap());
        if (this.dialog.z) {
            // The same action id is checked in performAction, so the two values must change
            // together.
            info.addAction(1048576);
            info.setDismissable(true);
        } else {
            info.setDismissable(false);
        }
    }

    @Override
    public final boolean performAction(View host, int action, Bundle args) {
        if (action == 1048576 && this.dialog.z) {
            this.dialog.cancel();
            return true;
        }
        // Other actions, or this one while z is false, fall through to the base delegate.
        return super.performAction(host, action, args);
    }
}
