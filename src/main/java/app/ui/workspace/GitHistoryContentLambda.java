/*
 * Keeps the enabled and selected flags, an item list, a content action and an item-click callback
 * from construction. invoke passes them back into GitHistoryDialog.GitHistoryContent, together
 * with the Composer argument and flags recomputed from $$changed. The class only relays these
 * values and never reads or alters them itself.
 */
package app.ui.workspace;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Holds one GitHistoryDialog.GitHistoryContent call, and invoke repeats it with the composer it
 * receives. GitHistoryContentLambdaCopy makes the identical call.
 */
public final class GitHistoryContentLambda implements Function2 {
    public final boolean $enabled;
    public final boolean $selected;
    /**
     * Only the reference is stored, so any change made to this list elsewhere appears on the next
     * invoke.
     */
    public final List $items;
    public final Function0 $content;
    public final Function1 $onItemClick;
    public final int $$changed;

    public GitHistoryContentLambda(boolean $enabled, boolean $selected, List $items, Function0 $content, Function1 $onItemClick, int $$changed) {
        this.$enabled = $enabled;
        this.$selected = $selected;
        this.$items = $items;
        this.$content = $content;
        this.$onItemClick = $onItemClick;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        ((Integer) p2).intValue();
        // p2 is unboxed and dropped. The flags come from $$changed with bit 0 set, so 2 becomes 3.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        GitHistoryDialog.GitHistoryContent(this.$enabled, this.$selected, this.$items, this.$content, this.$onItemClick, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
