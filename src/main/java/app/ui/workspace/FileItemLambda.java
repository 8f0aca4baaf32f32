/*
 * Holds the arguments of one FileTypeItem.drawFileItem call so that invoke can draw the same file
 * row again with the Composer it receives. The item, both flags, all three callbacks and the
 * modifier are passed through unchanged.
 */
package app.ui.workspace;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.ui.screen.WorkspaceFileItem;

public final class FileItemLambda implements Function2 {
    public final WorkspaceFileItem $item;
    public final boolean $enabled;
    public final boolean $selected;
    public final Function0 $onClick;
    public final Function0 $onLongClick;
    public final Function1 $onSelect;
    public final androidx.compose.ui.Modifier $modifier;
    /**
     * Fixed at construction and never written again, so every invoke derives the same flags from
     * it.
     */
    public final int $$changed;

    public FileItemLambda(WorkspaceFileItem $item, boolean $enabled, boolean $selected, Function0 $onClick, Function0 $onLongClick, Function1 $onSelect, androidx.compose.ui.Modifier $modifier, int $$changed) {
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
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        ((Integer) p2).getClass();
        // p2 above is only cast and its value is unused. A stored 4 becomes 5 before
        // updateChangedFlags.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        WorkspaceFileItem workspaceFileItem = this.$item;
        Function1 function1 = this.$onSelect;
        androidx.compose.ui.Modifier modifier = this.$modifier;
        // The order matches the constructor: item, enabled, selected, $onClick, $onLongClick,
        // $onSelect, modifier.
        FileTypeItem.drawFileItem(workspaceFileItem, this.$enabled, this.$selected, this.$onClick, this.$onLongClick, function1, modifier, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
