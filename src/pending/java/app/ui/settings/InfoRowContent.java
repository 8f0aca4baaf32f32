package app.ui.settings;

/**
 * Holds the arguments of LabeledButton, including its default mask. $iconTint is a raw long passed
 * straight through.
 */
public final class InfoRowContent implements S7.o_2 {
    public final S7.o_2 $action;
    public final boolean $enabled;
    public final u0.d_2 $icon;
    public final long $iconTint;
    public final S7.a_2 $navigationIcon;
    public final String $subtitle;
    public final String $title;
    public final int $$changed;
    public final int $$default;

    public InfoRowContent(u0.d_2 imageVector, long j, String str, String str2, S7.o_2 binaryFunction, boolean z, S7.a_2 nullaryFunction, int i, int i2) {
        this.$icon = imageVector;
        this.$iconTint = j;
        this.$title = str;
        this.$subtitle = str2;
        this.$action = binaryFunction;
        this.$enabled = z;
        this.$navigationIcon = nullaryFunction;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // Arguments go in constructor order, with composer and masks added at the end. Only
        // $$changed is combined with 1.
        ComposeCardsKt.LabeledButton(this.$icon, this.$iconTint, this.$title, this.$subtitle, this.$action, this.$enabled, this.$navigationIcon, (W.k) obj, A0.w_2.F(this.$$changed | 1), this.$$default);
        return D7.D_2.a;
    }
}
