package app.runtime;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.lormerex.lormerex.theme.preference.MaterialListPreference;

/**
 * The fields are untyped because each interface reads them differently: an Executor and a Function0
 * for a, or a MaterialListPreference and item text for onClick.
 */
public final class ExecutorAction implements androidx.concurrent.futures.CallbackToFutureAdapter.Resolver, MaterialDialog.SingleButtonCallback {
    public final Object executor;
    public final Object action;

    public ExecutorAction(Object executor, Object action) {
        this.executor = executor;
        this.action = action;
    }

    @Override
    public final Object a(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        // The same flag goes to the listener registered on the future and to the task. If
        // completer.c is null, no listener is attached.
        AtomicBoolean cancelled = new AtomicBoolean(false);
        DispatchRunnable dispatchRunnable = new DispatchRunnable(cancelled, 0);
        ActivityClassSupplier activityClassSupplier = ActivityClassSupplier.INSTANCE;
        androidx.concurrent.futures.ResolvableFuture future = completer.c;
        if (future != null) {
            future.a(dispatchRunnable, activityClassSupplier);
        }
        TaskRunnable taskRunnable = new TaskRunnable(0, cancelled, completer, (kotlin.jvm.functions.Function0) this.action);
        ((Executor) this.executor).execute(taskRunnable);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        CharSequence text = (CharSequence) this.action;
        MaterialListPreference.onItemChosen((MaterialListPreference) this.executor, text, dialog, which);
    }
}
