package app.runtime;

import java.util.concurrent.atomic.AtomicBoolean;

import org.lormerex.lormerex.core.ui.dialog.JsDialog;

public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object callback;
    public final Object action;

    public TaskRunnable2(int kind, Object target, Object callback, Object action) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer = (androidx.concurrent.futures.CallbackToFutureAdapter.Completer) callback;
                kotlin.jvm.functions.Function0 callable = (kotlin.jvm.functions.Function0) action;
                // Checked once before the action. If it is set, the completer is left untouched;
                // setting it later does not interrupt the call.
                if (!((AtomicBoolean) target).get()) {
                    try {
                        completer.set(callable.invoke());
                        return;
                    } catch (Throwable error) {
                        completer.setException(error);
                        return;
                    }
                }
                return;
            // Other kinds read the fields differently: target is a JsDialog, and callback and
            // action are two strings.
            default:
                JsDialog.onDialogEvent((JsDialog) target, (String) callback, (String) action);
                return;
        }
    }
}
