/*
 * Shows a toast for a script client and records it in the ToastSink2 toasts list, then trims that
 * list by cancelling the oldest entries. Any failure while showing is logged, not thrown.
 */
package com.garroro.app.service.scriptprocess;

import android.widget.Toast;


public final class ToastRunnable implements Runnable {
    public final boolean isLong;
    public final UntrustedScriptClient client;
    public final String text;
    public final ToastSink2 toastSink;

    public ToastRunnable(ToastSink2 toastSink2, boolean z, UntrustedScriptClient untrustedScriptClient, String str) {
        this.toastSink = toastSink2;
        this.isLong = z;
        this.client = untrustedScriptClient;
        this.text = str;
    }

    @Override
    public final void run() {
        ToastSink2 toastSink2 = this.toastSink;
        boolean z = this.isLong;
        UntrustedScriptClient untrustedScriptClient = this.client;
        String str = this.text;
        Object result;
        try {
            // Duration 1 or 0 corresponds to Toast.LENGTH_LONG or LENGTH_SHORT; the toast is built
            // with the client's appContext.
            final Toast makeText = Toast.makeText(untrustedScriptClient.appContext, str, z ? 1 : 0);
            makeText.show();
            toastSink2.toasts.add(makeText);
            // Keep at most 32 toasts around, cancelling the oldest ones.
            while (toastSink2.toasts.size() > 32) {
                try {
                    // Index 0 holds the oldest entry, because new toasts are appended at the end;
                    // for example, adding a 33rd toast cancels the first one shown.
                    final Toast remove = toastSink2.toasts.remove(0);
                    if (remove != null) {
                        remove.cancel();
                    }
                } catch (Throwable th) {
                    // A failure to remove or cancel one toast is discarded.
                    kotlin.ResultKt.createFailure(th);
                }
            }
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable th2) {
            result = kotlin.ResultKt.createFailure(th2);
        }
        Throwable failure = kotlin.Result.a(result);
        // A failure from creating, showing or recording the toast is only logged with its message,
        // so run itself does not throw.
        if (failure != null) {
            android.util.Log.e("ZhiliuUntrustedClient", "host toast failed: " + failure.getMessage());
        }
    }
}
