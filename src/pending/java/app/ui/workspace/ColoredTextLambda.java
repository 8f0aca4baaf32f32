package app.ui.workspace;

public final class ColoredTextLambda implements S7.o_2 {
    public final  String text;
    public final  long background;
    public final  long foreground;
    public final  u0.d_2 font;
    public final  S7.a_2 onClick;
    public final  int flags;

    /**
     * The parameter order (flags, colors, onClick, text, font) differs from the field order, so
     * callers must follow this list.
     */
    public ColoredTextLambda(int flags, long background, long foreground, S7.a_2 onClick, String text, u0.d_2 font) {
        this.text = text;
        this.background = background;
        this.foreground = foreground;
        this.font = font;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).intValue();
        // IconLabel takes flags first and text second to last.
        DeviceWidgetsKt.IconLabel(A0.w_2.F(this.flags | 1), this.background, this.foreground, this.onClick, (W.k) composerArg, this.text, this.font);
        return D7.D_2.a;
    }
}
