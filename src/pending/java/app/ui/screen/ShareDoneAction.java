package app.ui.screen;

import android.content.Context;

/**
 * Rechecks permissions and refreshes Bluetooth targets only if both flags end up true.
 */
public final class ShareDoneAction implements S7.a_2 {

    public final Rc shareController;

    public final Context context;

    public final W.p0_2 flagA;

    public final W.p0_2 flagB;

    public ShareDoneAction(Rc shareController, Context context, W.p0_2 flagA, W.p0_2 flagB) {
        this.shareController = shareController;
        this.context = context;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        W.p0_2 mutableStateA = this.flagA;
        W.p0_2 mutableStateB = this.flagB;
        // The flags are read after this call, so any update it makes is seen below.
        BtSendScreen.refreshPermissionState(context, mutableStateA, mutableStateB);
        // If either flag is false, no refresh happens and the action returns with no further
        // effect.
        if (
            ((Boolean) mutableStateA.getValue()).booleanValue() &&
            ((Boolean) mutableStateB.getValue()).booleanValue()
            ) {
            this.shareController.refreshBluetoothTargets();
        }
        return D7.D_2.a;
    }
}
