package app.ui.workspace;

import app.functions.BinaryFunction;
import app.functions.NullaryFunction;

/**
 * Holds one ProjectHeaderKt.ProjectHeader call. invoke passes the fields back in constructor
 * order, with the composer it receives.
 */
public final class CardContent implements BinaryFunction {
    public final String $title;
    public final String $subtitle;
    public final boolean $enabled;
    public final String $hint;
    public final NullaryFunction $onClick;
    public final NullaryFunction $onLongClick;
    public final androidx.compose.ui.d_2 $modifier;
    public final int $$changed;

    public CardContent(String $title, String $subtitle, boolean $enabled, String $hint, NullaryFunction $onClick, NullaryFunction $onLongClick, androidx.compose.ui.d_2 $modifier, int $$changed) {
        this.$title = $title;
        this.$subtitle = $subtitle;
        this.$enabled = $enabled;
        this.$hint = $hint;
        this.$onClick = $onClick;
        this.$onLongClick = $onLongClick;
        this.$modifier = $modifier;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        W.k composer = (W.k) p1;
        ((Integer) p2).getClass();
        // The low bit is forced on, so 0 becomes 1.
        int flags = A0.w_2.F(this.$$changed | 1);
        NullaryFunction nullaryFunction = this.$onLongClick;
        androidx.compose.ui.d_2 modifier = this.$modifier;
        ProjectHeaderKt.ProjectHeader(this.$title, this.$subtitle, this.$enabled, this.$hint, this.$onClick, nullaryFunction, modifier, composer, flags);
        return D7.D_2.a;
    }
}
