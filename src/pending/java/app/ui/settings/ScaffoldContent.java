package app.ui.settings;

public final class ScaffoldContent implements S7.o_2 {
    public final S7.a_2 $content;
    public final int $$changed;

    public ScaffoldContent(int i, S7.a_2 nullaryFunction) {
        this.$content = nullaryFunction;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The second argument is only unboxed. Bit 0 of $$changed is forced on before AboutScreen
        // runs.
        AboutKt.AboutScreen(this.$content, (W.k) obj, A0.w_2.F(this.$$changed | 1));
        return D7.D_2.a;
    }
}
