package app.ui.workspace;

import app.functions.BinaryFunction;
import app.functions.NullaryFunction;
import kotlin.jvm.functions.Function1;
import app.ui.settings.SetupScreenKt;

/**
 * Two calls share these fields, picked by variant: 0 shows ScriptDialogs.showRenameDialog and 1
 * shows SetupScreenKt.PermissionRow. $argument holds a Function1 in variant 0 and a String in
 * variant 1.
 */
public final class TextFieldContent implements BinaryFunction {
    public final int variant;
    public final String $title;
    public final Object $argument;
    public final boolean $enabled;
    public final NullaryFunction $onClick;
    public final int $$changed;

    /**
     * Arguments land in fields by type, not by parameter name. The String goes to $title, the
     * NullaryFunction to $onClick and the Function1 to $argument.
     */
    public TextFieldContent(boolean $enabled, String $icon, NullaryFunction $onValueChange, Function1 $onClick, int $$changed) {
        this.variant = 0;
        this.$enabled = $enabled;
        this.$title = $icon;
        this.$onClick = $onValueChange;
        this.$argument = $onClick;
        this.$$changed = $$changed;
    }

    public TextFieldContent(String $icon, String $modifier, boolean $enabled, NullaryFunction $onClick, int $$changed) {
        this.variant = 1;
        this.$title = $icon;
        this.$argument = $modifier;
        this.$enabled = $enabled;
        this.$onClick = $onClick;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0: {
                W.k composer = (W.k) p1;
                ((Integer) p2).intValue();
                int flags = A0.w_2.F(this.$$changed | 1);
                ScriptDialogs.showRenameDialog(this.$enabled, this.$title, this.$onClick, (Function1) this.$argument, composer, flags);
                return D7.D_2.a;
            }
            default: {
                W.k composer = (W.k) p1;
                ((Integer) p2).intValue();
                // The low bit is forced on as in variant 0, so 0 becomes 1.
                int flags = A0.w_2.F(this.$$changed | 1);
                SetupScreenKt.PermissionRow(this.$title, (String) this.$argument, this.$enabled, this.$onClick, composer, flags);
                return D7.D_2.a;
            }
        }
    }
}
