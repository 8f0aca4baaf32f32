/*
 * Keeps the enabled state, title, message and two callbacks of a ScriptDialogs.showConfirmDialog
 * call, and re-runs that call with them when invoked with a Composer.
 */
package app.ui.workspace;

public final class ConfirmDialogLambda implements kotlin.jvm.functions.Function2 {
    public final  boolean enabled;
    public final  String title;
    public final  String message;
    public final  kotlin.jvm.functions.Function0 onConfirm;
    public final  kotlin.jvm.functions.Function0 onDismiss;
    public final  int flags;

    public ConfirmDialogLambda(boolean enabled, String title, String message, kotlin.jvm.functions.Function0 onConfirm, kotlin.jvm.functions.Function0 onDismiss, int flags) {
        this.enabled = enabled;
        this.title = title;
        this.message = message;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).intValue();
        // The changed argument only has to unbox as an Integer; the stored flags, with the lowest
        // bit set and run through updateChangedFlags, are what the dialog receives.
        ScriptDialogs.showConfirmDialog(this.enabled, this.title, this.message, this.onConfirm, this.onDismiss, (androidx.compose.runtime.Composer) composerArg, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return kotlin.Unit.INSTANCE;
    }
}
