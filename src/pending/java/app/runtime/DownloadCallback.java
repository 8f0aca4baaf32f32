package app.runtime;

import android.content.Context;
import android.net.Uri;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.lormerex.lormerex.network.download.DownloadManager;
import org.lormerex.lormerex.ui.edit.EditorView;
import org.lormerex.lormerex.ui.edit.keyboard.SymbolsSettingsActivity;

/**
 * The fields are reused per interface, and the two constructors take them in different orders:
 * (owner, value, context) versus (dialog, context, title).
 */
public final class DownloadCallback implements androidx.concurrent.futures.CallbackToFutureAdapter.Resolver, MaterialDialog.SingleButtonCallback, Y6.o_2, MaterialDialog.InputCallback {
    public final Object owner;
    public final Object context;
    public final Object value;

    public DownloadCallback(Object owner, Object value, Object context) {
        this.owner = owner;
        this.value = value;
        this.context = context;
    }

    public DownloadCallback(MaterialDialog materialDialog, Context context, String title) {
        this.owner = materialDialog;
        this.context = context;
        this.value = title;
    }

    @Override
    public final Object a(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        // DispatchRunnable2 kind 0 sets this flag when the future's listener runs. TaskRunnable2
        // kind 0 then skips the action if it has not started yet.
        AtomicBoolean cancelled = new AtomicBoolean(false);
        DispatchRunnable2 dispatchRunnable2 = new DispatchRunnable2(cancelled, 0);
        ActivityClassSupplier activityClassSupplier = ActivityClassSupplier.INSTANCE;
        androidx.concurrent.futures.ResolvableFuture future = completer.c;
        if (future != null) {
            future.a(dispatchRunnable2, activityClassSupplier);
        }
        TaskRunnable2 taskRunnable2 = new TaskRunnable2(0, cancelled, completer, (kotlin.jvm.functions.Function0) this.context);
        ((J2.q_2) ((K2.a_2) this.owner)).execute(taskRunnable2);
        // For a, value must be a String or null, or the cast fails.
        return (String) this.value;
    }

    @Override
    public void b(l7.A_2.a_2 emitter) throws IOException {
        // For b, context must hold an AtomicLong and value a Uri.
        AtomicLong atomicLong = (AtomicLong) this.context;
        EditorView.subscribeLoad((EditorView) this.owner, (Uri) this.value, atomicLong, emitter);
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        String title = (String) this.value;
        DownloadManager.onDownloadDialogAction((MaterialDialog) this.owner, (Context) this.context, title, dialog, which);
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence text) {
        kotlin.jvm.functions.Function0 symbolStrQuery = (kotlin.jvm.functions.Function0) this.context;
        SymbolsSettingsActivity.onSearchInput((SymbolsSettingsActivity) this.owner, (List) this.value, symbolStrQuery, dialog, text);
    }
}
