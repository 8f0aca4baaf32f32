package app.ui.workspace;

import app.functions.BinaryFunction;
import app.functions.NullaryFunction;

/**
 * Holds the arguments of one ScriptDialogs.showAlertDialog call, so invoke can repeat the call
 * with the composer it receives.
 */
public final class ScriptTitleContent implements BinaryFunction {
    public final String $name;
    public final String $description;
    public final e0.a_2 $content;
    public final long $color;
    public final String $hint;
    public final boolean $enabled;
    public final NullaryFunction $onClick;
    public final NullaryFunction $onLongClick;
    public final int $$changed;

    public ScriptTitleContent(String $name, String $description, e0.a_2 $content, long $color, String $hint, boolean $enabled, NullaryFunction $onClick, NullaryFunction $onLongClick, int $$changed) {
        this.$name = $name;
        this.$description = $description;
        this.$content = $content;
        this.$color = $color;
        this.$hint = $hint;
        this.$enabled = $enabled;
        this.$onClick = $onClick;
        this.$onLongClick = $onLongClick;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        W.k composer = (W.k) p1;
        ((Integer) p2).getClass();
        // The low bit is always forced on before A0.w_2.F. For example, 6 becomes 7 and 7 stays 7.
        int flags = A0.w_2.F(this.$$changed | 1);
        ScriptDialogs.showAlertDialog(this.$name, this.$description, this.$content, this.$color, this.$hint, this.$enabled, this.$onClick, this.$onLongClick, composer, flags);
        return D7.D_2.a;
    }
}
