/*
 * Lets Android's back-gesture dispatch reach the dialogs companion: when back is invoked, the
 * stored companion and dialog are handed to handleBackInvoked.
 */
package org.lormerex.lormerex.runtime.api.augment.dialogs;

import android.window.OnBackInvokedCallback;

import org.lormerex.lormerex.core.ui.dialog.JsDialog;

public final class DialogBackInvokedCallback implements OnBackInvokedCallback {
    public final Dialogs.Companion companion;
    public final JsDialog dialog;

    public DialogBackInvokedCallback(Dialogs.Companion companion, JsDialog jsDialog) {
        this.companion = companion;
        this.dialog = jsDialog;
    }

    @Override
    public final void onBackInvoked() {
        // Runs on each back event for as long as this callback is registered with a dispatcher.
        Dialogs.Companion.handleBackInvoked(this.companion, this.dialog);
    }
}
