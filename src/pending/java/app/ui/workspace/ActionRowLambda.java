package app.ui.workspace;

/**
 * Captures the SelectionBar arguments. This body is identical to ActionBarLambda, so a change to
 * one should be mirrored in the other.
 */
public final class ActionRowLambda implements S7.o_2 {
    public final  int kind;
    public final  boolean enabled;
    public final  S7.a_2 firstAction;
    public final  S7.a_2 secondAction;
    public final  S7.a_2 thirdAction;
    public final  androidx.compose.ui.d_2 modifier;
    public final  int flags;

    public ActionRowLambda(int kind, boolean enabled, S7.a_2 firstAction, S7.a_2 secondAction, S7.a_2 thirdAction, androidx.compose.ui.d_2 modifier, int flags) {
        this.kind = kind;
        this.enabled = enabled;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).getClass();
        // The three actions are passed in stored order. The low bit of flags is always set.
        DeviceWidgetsKt.SelectionBar(this.kind, this.enabled, this.firstAction, this.secondAction, this.thirdAction, this.modifier, (W.k) composerArg, A0.w_2.F(this.flags | 1));
        return D7.D_2.a;
    }
}
