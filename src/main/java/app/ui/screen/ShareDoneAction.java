/*
 * Callback on the share screen that refreshes two permission flags held in Compose state and, only
 * when both are true afterwards, asks the share view model to rescan Bluetooth targets.
 */
package app.ui.screen;

import android.content.Context;

public final class ShareDoneAction implements kotlin.jvm.functions.Function0 {

    public final ShareViewModel shareController;

    public final Context context;

    public final androidx.compose.runtime.MutableState flagA;

    public final androidx.compose.runtime.MutableState flagB;

    public ShareDoneAction(ShareViewModel shareController, Context context, androidx.compose.runtime.MutableState flagA, androidx.compose.runtime.MutableState flagB) {
        this.shareController = shareController;
        this.context = context;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    @Override
    public final Object invoke() {
        androidx.compose.runtime.MutableState mutableStateA = this.flagA;
        androidx.compose.runtime.MutableState mutableStateB = this.flagB;
        // The flags are read only after this call returns, so the check below sees what
        // refreshPermissionState left in them.
        BtSendScreen.refreshPermissionState(context, mutableStateA, mutableStateB);
        // If either flag is false the Bluetooth refresh is skipped and the action ends without any
        // other effect.
        if (
            ((Boolean) mutableStateA.getValue()).booleanValue() &&
            ((Boolean) mutableStateB.getValue()).booleanValue()
            ) {
            this.shareController.refreshBluetoothTargets();
        }
        return kotlin.Unit.INSTANCE;
    }
}
