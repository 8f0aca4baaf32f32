/*
 * Replays SheetDialogsKt.ScheduleTaskSheet with a stored enabled flag, title, dismiss callback and
 * Function2 content, each time it is invoked with a Composer.
 */
package app.ui.workspace;

public final class DialogLambda implements kotlin.jvm.functions.Function2 {
    public final  boolean enabled;
    public final  String title;
    public final  kotlin.jvm.functions.Function0 onDismiss;
    public final  kotlin.jvm.functions.Function2 content;
    public final  int flags;

    public DialogLambda(boolean enabled, String title, kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function2 content, int flags) {
        this.enabled = enabled;
        this.title = title;
        this.onDismiss = onDismiss;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).intValue();
        // The content lambda is handed on untouched; only flags is altered, by setting its lowest
        // bit and passing it through updateChangedFlags.
        SheetDialogsKt.ScheduleTaskSheet(this.enabled, this.title, this.onDismiss, this.content, (androidx.compose.runtime.Composer) composerArg, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return kotlin.Unit.INSTANCE;
    }
}
