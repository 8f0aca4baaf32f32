/*
 * Adapts a dialog listener to Android's back-invoked callback, so back events on the given dialog
 * are forwarded, with the listener and dialog, to the listener class's handleBackInvoked.
 */
package org.lormerex.lormerex.runtime.api.augment.dialogs;

import android.window.OnBackInvokedCallback;

import org.lormerex.lormerex.core.ui.dialog.JsDialog;

public final class DialogListenerBackCallback implements OnBackInvokedCallback {
    /**
     * Passed back as the first argument to the listener class's static handleBackInvoked on each
     * event.
     */
    public final Dialogs$Companion$applyBuiltDialogProperties$2$listener$1 listener;
    public final JsDialog dialog;

    public DialogListenerBackCallback(Dialogs$Companion$applyBuiltDialogProperties$2$listener$1 listener, JsDialog jsDialog) {
        this.listener = listener;
        this.dialog = jsDialog;
    }

    @Override
    public final void onBackInvoked() {
        Dialogs$Companion$applyBuiltDialogProperties$2$listener$1.handleBackInvoked(this.listener, this.dialog);
    }
}
