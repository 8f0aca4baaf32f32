package app.ui.settings;

/**
 * Keeps every argument of SetupScreen so that the same call can be made again with identical
 * inputs.
 */
public final class SettingsRowState implements S7.o_2 {
    public final boolean $accent;
    public final int $$changed;
    public final boolean $enabled;
    public final boolean $checked;
    public final S7.a_2 $icon;
    public final S7.a_2 $onClick;
    public final S7.a_2 $onSecondaryClick;
    public final boolean $showDivider;
    public final S7.a_2 $subtitle;
    public final S7.a_2 $titles;

    public SettingsRowState(boolean z, boolean z2, boolean z3, boolean z4, S7.a_2 nullaryFunction, S7.a_2 nullaryFunction2, S7.a_2 nullaryFunction3, S7.a_2 nullaryFunction4, S7.a_2 nullaryFunction5, int i) {
        this.$enabled = z;
        this.$accent = z2;
        this.$showDivider = z3;
        this.$checked = z4;
        this.$icon = nullaryFunction;
        this.$titles = nullaryFunction2;
        this.$subtitle = nullaryFunction3;
        this.$onClick = nullaryFunction4;
        this.$onSecondaryClick = nullaryFunction5;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The second argument is only unboxed: a non-Integer throws ClassCastException and null
        // throws NullPointerException. Bit 0 of $$changed is always set, so 6 becomes 7.
        SetupScreenKt.SetupScreen(this.$enabled, this.$accent, this.$showDivider, this.$checked, this.$icon, this.$titles, this.$subtitle, this.$onClick, this.$onSecondaryClick, (W.k) obj, A0.w_2.F(this.$$changed | 1));
        return D7.D_2.a;
    }
}
