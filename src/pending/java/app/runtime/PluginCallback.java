package app.runtime;

import android.content.Context;
import android.net.Uri;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;
import java.util.Set;

import org.lormerex.lormerex.core.plugin.center.PluginInstaller;
import org.lormerex.lormerex.ui.edit.keyboard.SymbolsSettingsActivity;

/**
 * Fields are reused per interface: context, start and block for a; context, Uri and installer for
 * onClick; activity, set and key list for onInput. A mismatched constructor fails with a
 * ClassCastException.
 */
public final class PluginCallback implements androidx.concurrent.futures.CallbackToFutureAdapter.Resolver, MaterialDialog.SingleButtonCallback, MaterialDialog.InputCallback {
    public final Object target;
    public final Object data;
    public final Object extra;

    public PluginCallback(Context context, Object data, Object extra) {
        this.target = context;
        this.data = data;
        this.extra = extra;
    }

    public PluginCallback(I7.g_2 context, runtime.E_2 start, kotlin.jvm.functions.Function2 block) {
        this.target = context;
        this.data = start;
        // block must also be a SuspendLambda; the cast fails at construction, not later in a.
        this.extra = (kotlin.coroutines.jvm.internal.SuspendLambda) block;
    }

    @Override
    public Object a(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        m9.k0_2.a_2 key = m9.k0_2.a_2.q;
        I7.g_2 context = (I7.g_2) this.target;
        // The job stored under key q goes to SwitchRunnable kind 0, which calls its a(null) when
        // the future's listener runs. A null job is allowed.
        m9.k0_2 job = context.N(key);
        SwitchRunnable switchRunnable = new SwitchRunnable(job, 0);
        ActivityClassSupplier activityClassSupplier = ActivityClassSupplier.INSTANCE;
        androidx.concurrent.futures.ResolvableFuture future = completer.c;
        if (future != null) {
            future.a(switchRunnable, activityClassSupplier);
        }
        kotlinx.coroutines.CoroutineScope scope = runtime.D_2.a(context);
        runtime.E_2 start = (runtime.E_2) this.data;
        Closeable2 closeable = new Closeable2((kotlin.jvm.functions.Function2) ((kotlin.coroutines.jvm.internal.SuspendLambda) this.extra), completer, null);
        return kotlinx.coroutines.BuildersKt.launch$default(scope, null, start, closeable, 1, null);
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        PluginInstaller installer = (PluginInstaller) this.extra;
        PluginInstaller.onInstallDialogAction((Context) this.target, (Uri) this.data, installer, dialog, which);
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input) {
        List currentKey = (List) this.extra;
        SymbolsSettingsActivity.onKeyInput((SymbolsSettingsActivity) this.target, (Set) this.data, currentKey, dialog, input);
    }
}
