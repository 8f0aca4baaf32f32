package app.ui.workspace;

import app.functions.BinaryFunction;
import app.functions.NullaryFunction;
import kotlin.jvm.functions.Function1;
import app.ui.screen.WorkspaceFileItem;

/**
 * Holds one FileTypeItem.drawFileItem call. invoke passes every field back in constructor order,
 * with the composer it receives.
 */
public final class ToggleContent implements BinaryFunction {
    public final WorkspaceFileItem $item;
    public final boolean $enabled;
    public final boolean $selected;
    public final NullaryFunction $onClick;
    public final NullaryFunction $onLongClick;
    public final Function1 $onSelect;
    public final androidx.compose.ui.d_2 $modifier;
    public final int $$changed;

    public ToggleContent(WorkspaceFileItem $item, boolean $enabled, boolean $selected, NullaryFunction $onClick, NullaryFunction $onLongClick, Function1 $onSelect, androidx.compose.ui.d_2 $modifier, int $$changed) {
        this.$item = $item;
        this.$enabled = $enabled;
        this.$selected = $selected;
        this.$onClick = $onClick;
        this.$onLongClick = $onLongClick;
        this.$onSelect = $onSelect;
        this.$modifier = $modifier;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        W.k composer = (W.k) p1;
        ((Integer) p2).getClass();
        // The low bit is forced on, so 16 becomes 17.
        int flags = A0.w_2.F(this.$$changed | 1);
        WorkspaceFileItem workspaceFileItem = this.$item;
        Function1 function1 = this.$onSelect;
        androidx.compose.ui.d_2 modifier = this.$modifier;
        FileTypeItem.drawFileItem(workspaceFileItem, this.$enabled, this.$selected, this.$onClick, this.$onLongClick, function1, modifier, composer, flags);
        return D7.D_2.a;
    }
}
