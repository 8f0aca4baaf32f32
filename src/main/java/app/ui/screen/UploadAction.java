/*
 * Defers a ShareViewModel.sendPackage call with a fixed target, byte payload and file name until
 * invoked. The same array reference is passed on every invoke, so any change made to that array
 * after construction is what gets sent.
 */
package app.ui.screen;

import app.transfer.TransferTarget;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UploadAction implements Function0 {
    public final ShareViewModel viewModel;
    public final TransferTarget target;
    public final byte[] payload;
    public final String fileName;

    public UploadAction(ShareViewModel shareViewModel, TransferTarget target, byte[] bArr, String str) {
        this.viewModel = shareViewModel;
        this.target = target;
        this.payload = bArr;
        this.fileName = str;
    }

    @Override
    public final Object invoke() {
        viewModel.sendPackage(target, payload, fileName);
        return Unit.INSTANCE;
    }
}
