package app.ui.workspace;

import java.util.List;

import app.functions.BinaryFunction;
import app.functions.NullaryFunction;
import kotlin.jvm.functions.Function1;

/**
 * Holds one GitHistoryDialog.GitHistoryContent call, and invoke repeats it with the composer it
 * receives. ListSectionHeaderContent makes the identical call.
 */
public final class ListSectionContent implements BinaryFunction {
    public final boolean $enabled;
    public final boolean $selected;
    public final List $items;
    public final NullaryFunction $content;
    public final Function1 $onItemClick;
    public final int $$changed;

    public ListSectionContent(boolean $enabled, boolean $selected, List $items, NullaryFunction $content, Function1 $onItemClick, int $$changed) {
        this.$enabled = $enabled;
        this.$selected = $selected;
        this.$items = $items;
        this.$content = $content;
        this.$onItemClick = $onItemClick;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        W.k composer = (W.k) p1;
        ((Integer) p2).intValue();
        // The low bit is forced on, so 10 becomes 11.
        int flags = A0.w_2.F(this.$$changed | 1);
        GitHistoryDialog.GitHistoryContent(this.$enabled, this.$selected, this.$items, this.$content, this.$onItemClick, composer, flags);
        return D7.D_2.a;
    }
}
