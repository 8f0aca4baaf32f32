package app.ui.workspace;

/**
 * Captures the showConfirmDialog arguments so the dialog call can be repeated with the same
 * values.
 */
public final class TwoFieldDialogLambda implements S7.o_2 {
    public final  boolean enabled;
    public final  String title;
    public final  String message;
    public final  S7.a_2 onConfirm;
    public final  S7.a_2 onDismiss;
    public final  int flags;

    public TwoFieldDialogLambda(boolean enabled, String title, String message, S7.a_2 onConfirm, S7.a_2 onDismiss, int flags) {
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
        // onConfirm is passed before onDismiss, and swapping them swaps the callbacks. The low bit
        // of flags is always set.
        ScriptDialogs.showConfirmDialog(this.enabled, this.title, this.message, this.onConfirm, this.onDismiss, (W.k) composerArg, A0.w_2.F(this.flags | 1));
        return D7.D_2.a;
    }
}
