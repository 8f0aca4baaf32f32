package app.ui.workspace;

import app.functions.BinaryFunction;
import app.functions.NullaryFunction;

/**
 * Holds one FloatingToolbar.ToolbarButton call. invoke repeats it with the composer it receives,
 * passing the fields in constructor order.
 */
public final class ListItemContent implements BinaryFunction {
    public final String $title;
    public final u0.d_2 $icon;
    public final long $background;
    public final long $color;
    public final androidx.compose.ui.d_2 $modifier;
    public final NullaryFunction $onClick;
    public final int $$changed;

    public ListItemContent(String $title, u0.d_2 $icon, long $bg, long $color, androidx.compose.ui.d_2 $modifier, NullaryFunction $onClick, int $$changed) {
        this.$title = $title;
        this.$icon = $icon;
        this.$background = $bg;
        this.$color = $color;
        this.$modifier = $modifier;
        this.$onClick = $onClick;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        W.k composer = (W.k) p1;
        ((Integer) p2).intValue();
        // The low bit is forced on before A0.w_2.F, so 2 becomes 3. The stored $$changed itself
        // never changes.
        int flags = A0.w_2.F(this.$$changed | 1);
        FloatingToolbar.ToolbarButton(this.$title, this.$icon, this.$background, this.$color, this.$modifier, this.$onClick, composer, flags);
        return D7.D_2.a;
    }
}
