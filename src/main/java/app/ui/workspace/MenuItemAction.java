/*
 * Turns a one-argument selection callback into a no-argument action whose argument is fixed by
 * variant. Variant 0 passes ViewKind.GIT_HISTORY, 1 passes SectionKind.Mcp, and any other value
 * passes a fixed string literal.
 */
package app.ui.workspace;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.ui.screen.SectionKind;
import app.ui.screen.ViewKind;

public final class MenuItemAction implements Function0 {
    public final int variant;
    public final Function1 $onSelect;

    public MenuItemAction(Function1 $onSelect, int variant) {
        this.variant = variant;
        this.$onSelect = $onSelect;
    }

    @Override
    public final Object invoke() {
        // The three cases give $onSelect values of different types, so the callback paired with a
        // variant must accept that case's type.
        switch (this.variant) {
            case 0: {
                ViewKind viewKind = ViewKind.GIT_HISTORY;
                this.$onSelect.invoke(viewKind);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                SectionKind sectionKind = SectionKind.Mcp;
                this.$onSelect.invoke(sectionKind);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                this.$onSelect.invoke("云空间");
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
