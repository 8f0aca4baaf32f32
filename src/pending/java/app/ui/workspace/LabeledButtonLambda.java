package app.ui.workspace;

/**
 * Captures every argument of HistoryItemHeader so the same call can be made again with equal
 * values.
 */
public final class LabeledButtonLambda implements S7.o_2 {
    public final  String label;
    public final  String tag;
    public final  androidx.compose.ui.d_2 modifier;
    public final  S7.o_2 content;
    public final  int flags;
    public final  int extraFlags;

    public LabeledButtonLambda(String label, String tag, androidx.compose.ui.d_2 modifier, S7.o_2 content, int flags, int extraFlags) {
        this.label = label;
        this.tag = tag;
        this.modifier = modifier;
        this.content = content;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).getClass();
        // The low bit of flags is always set before it is passed on. extraFlags goes through
        // unchanged.
        HistoryScreenKt.HistoryItemHeader(this.label, this.tag, this.modifier, this.content, (W.k) composerArg, A0.w_2.F(this.flags | 1), this.extraFlags);
        return D7.D_2.a;
    }
}
