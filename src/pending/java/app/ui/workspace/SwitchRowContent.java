package app.ui.workspace;

import app.functions.BinaryFunction;
import app.functions.NullaryFunction;
import kotlin.jvm.functions.Function1;

/**
 * Holds one ScriptDialogs.showNewFileDialog call, and invoke repeats it with the composer it
 * receives. ButtonContent variant 0 makes the same call.
 */
public final class SwitchRowContent implements BinaryFunction {
    public final boolean $checked;
    public final String $text;
    public final NullaryFunction $onDismiss;
    public final Function1 $onCheckedChange;
    public final int $$changed;

    public SwitchRowContent(boolean $checked, String $text, NullaryFunction $onDismiss, Function1 $onCheckedChange, int $$changed) {
        this.$checked = $checked;
        this.$text = $text;
        this.$onDismiss = $onDismiss;
        this.$onCheckedChange = $onCheckedChange;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        W.k composer = (W.k) p1;
        ((Integer) p2).intValue();
        // The low bit is forced on, so 8 becomes 9.
        int flags = A0.w_2.F(this.$$changed | 1);
        ScriptDialogs.showNewFileDialog(this.$checked, this.$text, this.$onDismiss, this.$onCheckedChange, composer, flags);
        return D7.D_2.a;
    }
}
