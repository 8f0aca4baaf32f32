package app.ui.settings;

public final class StatusTextContent implements S7.o_2 {
    public final boolean $accent;
    public final int $$changed;
    public final String $text;

    /**
     * The mask comes first here but last in the StatusText call.
     */
    public StatusTextContent(int i, String str, boolean z) {
        this.$text = str;
        this.$accent = z;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Bit 0 of $$changed is forced on, so 2 becomes 3.
        ComposeCardsKt.StatusText(this.$text, this.$accent, (W.k) obj, A0.w_2.F(this.$$changed | 1));
        return D7.D_2.a;
    }
}
