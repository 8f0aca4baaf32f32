/*
 * Deferred action that, when run, hands a fixed transfer target, byte payload and name to the
 * share view model's sendPackage.
 */
package app.ui.screen;

import app.transfer.TransferTarget;

public final class ShareUploadAction implements kotlin.jvm.functions.Function0 {

    public final ShareViewModel shareController;

    public final TransferTarget target;

    /**
     * The array reference is stored as given, so any change made to it before invoke runs reaches
     * sendPackage.
     */
    public final byte[] data;

    public final String name;

    public ShareUploadAction(ShareViewModel shareController, TransferTarget target, byte[] data, String name) {
        this.shareController = shareController;
        this.target = target;
        this.data = data;
        this.name = name;
    }

    @Override
    public final Object invoke() {
        this.shareController.sendPackage(this.target, this.data, this.name);
        return kotlin.Unit.INSTANCE;
    }
}
