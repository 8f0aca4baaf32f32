package app.ui.workspace;

import app.functions.BinaryFunction;
import app.functions.NullaryFunction;
import kotlin.jvm.functions.Function1;

/**
 * variant comes from the caller. 0 shows ScriptDialogs.showNewFileDialog, and any other value
 * shows SheetDialogsKt.ScheduleTaskSheet.
 */
public final class ButtonContent implements BinaryFunction {
    public final int variant;
    public final boolean $enabled;
    public final String $text;
    public final NullaryFunction $onClick;
    public final D7.c_2 $icon;
    public final int $$changed;

    public ButtonContent(boolean $enabled, String $label, NullaryFunction $onClick, D7.c_2 $icon, int $$changed, int variant) {
        this.variant = variant;
        this.$enabled = $enabled;
        this.$text = $label;
        this.$onClick = $onClick;
        this.$icon = $icon;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0: {
                W.k composer = (W.k) p1;
                ((Integer) p2).intValue();
                int flags = A0.w_2.F(this.$$changed | 1);
                // $icon is cast according to variant: to Function1 here and to BinaryFunction
                // below. An object of the other kind throws ClassCastException.
                ScriptDialogs.showNewFileDialog(this.$enabled, this.$text, this.$onClick, (Function1) this.$icon, composer, flags);
                return D7.D_2.a;
            }
            default: {
                W.k composer = (W.k) p1;
                ((Integer) p2).intValue();
                int flags = A0.w_2.F(this.$$changed | 1);
                SheetDialogsKt.ScheduleTaskSheet(this.$enabled, this.$text, this.$onClick, (BinaryFunction) this.$icon, composer, flags);
                return D7.D_2.a;
            }
        }
    }
}
