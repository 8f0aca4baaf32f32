package app.ui.settings;

import androidx.compose.ui.d_2;

public final class TextRowContent implements S7.o_2 {
    public final String $text;
    public final e0.a_2 $trailing;
    public final int $$changed;
    public final int $$default;
    public final d_2 $modifier;

    public TextRowContent(String str, d_2 modifier, e0.a_2 composableLambda, int i, int i2) {
        this.$text = str;
        this.$modifier = modifier;
        this.$trailing = composableLambda;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // getClass() above throws on a null or non-Integer second argument. $$changed gets bit 0
        // forced on, and $$default is passed unchanged.
        ComposeCardsKt.SectionHeader(this.$text, this.$modifier, this.$trailing, (W.k) obj, A0.w_2.F(this.$$changed | 1), this.$$default);
        return D7.D_2.a;
    }
}
