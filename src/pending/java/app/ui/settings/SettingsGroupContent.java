package app.ui.settings;

public final class SettingsGroupContent implements S7.o_2 {
    public final S7.a_2 $action;
    public final boolean $checked;
    public final boolean $enabled;
    public final S7.a_2 $leadingIcon;
    public final S7.a_2 $leadingIconTint;
    public final String $subtitle;
    public final S7.a_2 $titles;
    public final S7.a_2 $trailing;
    public final S7.a_2 $trailingContent;
    public final S7.a_2 $title;
    public final int $$changed;

    /**
     * Parameter order differs from field declaration order. SettingsNavHost receives the values in
     * this parameter order, so swapping two lambdas here passes them into the wrong slots without
     * any error.
     */
    public SettingsGroupContent(boolean z, boolean z2, String str, S7.a_2 nullaryFunction, S7.a_2 nullaryFunction2, S7.a_2 nullaryFunction3, S7.a_2 nullaryFunction4, S7.a_2 nullaryFunction5, S7.a_2 nullaryFunction6, S7.a_2 nullaryFunction7, int i) {
        this.$enabled = z;
        this.$checked = z2;
        this.$subtitle = str;
        this.$leadingIcon = nullaryFunction;
        this.$title = nullaryFunction2;
        this.$leadingIconTint = nullaryFunction3;
        this.$action = nullaryFunction4;
        this.$trailingContent = nullaryFunction5;
        this.$trailing = nullaryFunction6;
        this.$titles = nullaryFunction7;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // $title and $titles are different lambdas: $title is the fifth argument and $titles the
        // tenth.
        SettingsNavHostKt.SettingsNavHost(this.$enabled, this.$checked, this.$subtitle, this.$leadingIcon, this.$title, this.$leadingIconTint, this.$action, this.$trailingContent, this.$trailing, this.$titles, (W.k) obj, A0.w_2.F(this.$$changed | 1));
        return D7.D_2.a;
    }
}
