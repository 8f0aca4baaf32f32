package app.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

import app.functions.BinaryFunction;
import app.functions.NullaryFunction;

/**
 * 通用的列表项面板
 */
public final class ListPanelLambda implements BinaryFunction {
    public final List items;
    public final Function1 onSelect;
    public final BinaryFunction content;
    public final NullaryFunction footer;
    public final int flags;

    /**
     * Values are forwarded to SkillsList in the same order. flags is used only to build the
     * changed value.
     */
    public ListPanelLambda(List items, Function1 onSelect, BinaryFunction content, NullaryFunction footer,
            int flags) {
        this.items = items;
        this.onSelect = onSelect;
        this.content = content;
        this.footer = footer;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        W.k composer = (W.k) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is forced on. Flags 4 becomes 5.
        int changed = A0.w_2.F(flags | 1);
        SkillsScreenKt.SkillsList(items, onSelect, content, footer, composer, changed);
        return D7.D_2.a;
    }
}
