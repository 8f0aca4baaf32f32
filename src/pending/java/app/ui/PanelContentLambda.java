package app.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

import app.functions.BinaryFunction;
import app.functions.NullaryFunction;

/**
 * 通用的多回调面板内容
 */
public final class PanelContentLambda implements BinaryFunction {
    public final List items;
    public final Function1 onSelect;
    public final Function1 onToggle;
    public final BinaryFunction body;
    public final Function1 onEdit;
    public final Function1 onDelete;
    public final NullaryFunction footer;
    public final int flags;

    /**
     * All values are forwarded to JsonImportSection in constructor order. flags is used only to
     * build the changed value.
     */
    public PanelContentLambda(List items, Function1 onSelect, Function1 onToggle, BinaryFunction body,
            Function1 onEdit, Function1 onDelete, NullaryFunction footer, int flags) {
        this.items = items;
        this.onSelect = onSelect;
        this.onToggle = onToggle;
        this.body = body;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.footer = footer;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        W.k composer = (W.k) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is kept set. Flags 6 becomes 7 before A0.w_2.F.
        int changed = A0.w_2.F(flags | 1);
        SkillsScreenKt.JsonImportSection(items, onSelect, onToggle, body, onEdit, onDelete, footer, composer,
                changed);
        return D7.D_2.a;
    }
}
