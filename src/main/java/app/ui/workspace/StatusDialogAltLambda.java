/*
 * Replays SheetDialogsKt.FeatureHelpSheet with a stored enabled flag, ViewKind status, message and
 * dismiss callback each time it is invoked with a Composer.
 */
package app.ui.workspace;

import app.ui.screen.ViewKind;

public final class StatusDialogAltLambda implements kotlin.jvm.functions.Function2 {
    public final  boolean enabled;
    public final  ViewKind status;
    public final  String message;
    public final  kotlin.jvm.functions.Function0 onDismiss;
    public final  int flags;

    public StatusDialogAltLambda(boolean enabled, ViewKind status, String message, kotlin.jvm.functions.Function0 onDismiss, int flags) {
        this.enabled = enabled;
        this.status = status;
        this.message = message;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).intValue();
        // Only the stored flags reach FeatureHelpSheet, with bit 0 set and passed through
        // updateChangedFlags. The changed argument must still unbox as an Integer.
        SheetDialogsKt.FeatureHelpSheet(this.enabled, this.status, this.message, this.onDismiss, (androidx.compose.runtime.Composer) composerArg, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return kotlin.Unit.INSTANCE;
    }
}
