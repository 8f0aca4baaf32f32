/*
 * Restart lambda for the confirm dialog: when Compose invokes it with a composer, it calls the
 * dialog again with the values captured at construction and flags derived from the captured
 * changed field.
 */
package app.ui.devicemgmt;

/**
 * Passes the captured visible, count and both callbacks, in that order, to DialogsKt.ConfirmDialog.
 */
public final class ConfirmDialogLambda implements kotlin.jvm.functions.Function2 {
    public final boolean visible;
    public final int count;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final kotlin.jvm.functions.Function0 onConfirm;
    public final int changed;

    public ConfirmDialogLambda(boolean visible, int count, kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function0 onConfirm, int changed) {
        this.visible = visible;
        this.count = count;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        ((Integer) changed).intValue();
        // The second invoke argument must be an Integer, but the flags sent on come from
        // this.changed: a captured 0 is sent as updateChangedFlags(1).
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        DialogsKt.ConfirmDialog(visible, count, onDismiss, onConfirm, composer2, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
