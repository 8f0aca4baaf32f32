package app.ui.workspace;

/**
 * Captures the ScheduleTaskSheet arguments so the call can be repeated with the same values.
 */
public final class DialogLambda implements S7.o_2 {
    public final  boolean enabled;
    public final  String title;
    public final  S7.a_2 onDismiss;
    public final  S7.o_2 content;
    public final  int flags;

    public DialogLambda(boolean enabled, String title, S7.a_2 onDismiss, S7.o_2 content, int flags) {
        this.enabled = enabled;
        this.title = title;
        this.onDismiss = onDismiss;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).intValue();
        // The low bit of flags is always set before it is passed on.
        SheetDialogsKt.ScheduleTaskSheet(this.enabled, this.title, this.onDismiss, this.content, (W.k) composerArg, A0.w_2.F(this.flags | 1));
        return D7.D_2.a;
    }
}
