package app.ui.settings;

import androidx.compose.ui.d_2;

public final class LabelRowContent implements S7.o_2 {
    public final S7.a_2 $action;
    public final String $button;
    public final d_2 $modifier;
    public final int $$changed;
    public final String $label;
    public final String $value;

    /**
     * The values are forwarded in the order label, value, button, action, modifier, which matches
     * this parameter order.
     */
    public LabelRowContent(String str, String str2, String str3, S7.a_2 nullaryFunction, d_2 modifier, int i) {
        this.$label = str;
        this.$value = str2;
        this.$button = str3;
        this.$action = nullaryFunction;
        this.$modifier = modifier;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        String str = this.$label;
        String str2 = this.$value;
        S7.a_2 nullaryFunction = this.$action;
        d_2 modifier = this.$modifier;
        // The locals only rename fields, and $button is read directly. Bit 0 of $$changed is
        // forced on before the call.
        ComposeCardsKt.ActionCard(str, str2, this.$button, nullaryFunction, modifier, (W.k) obj, A0.w_2.F(this.$$changed | 1));
        return D7.D_2.a;
    }
}
