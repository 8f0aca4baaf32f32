/*
 * Binds one WorkspaceFileItem to a one-argument click callback, producing a no-argument action.
 * Each invoke calls $onClick with that same item and returns Unit.
 */
package app.ui.workspace;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.ui.screen.WorkspaceFileItem;

public final class ActionInvoker implements Function0 {
    public final int variant;
    public final Function1 $onClick;
    public final WorkspaceFileItem $item;

    public ActionInvoker(Function1 $onClick, WorkspaceFileItem $item, int variant) {
        this.variant = variant;
        this.$onClick = $onClick;
        this.$item = $item;
    }

    @Override
    public final Object invoke() {
        // Both branches are identical, so the variant value has no effect on behaviour. Any value
        // calls $onClick once with $item.
        switch (this.variant) {
            case 0: {
                this.$onClick.invoke(this.$item);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                this.$onClick.invoke(this.$item);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
