package app.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

import app.functions.BinaryFunction;
import app.functions.NullaryFunction;

/**
 * 通用的列表项 + Header/Footer 面板
 */
public final class ListContentLambda implements BinaryFunction {
    public final List items;
    public final Function1 onSelect;
    public final BinaryFunction content;
    public final NullaryFunction header;
    public final NullaryFunction footer;
    public final int flags;

    /**
     * Like ListPanelLambda with an added header. Every value is forwarded unchanged to SkillsPage.
     */
    public ListContentLambda(List items, Function1 onSelect, BinaryFunction content, NullaryFunction header,
            NullaryFunction footer, int flags) {
        this.items = items;
        this.onSelect = onSelect;
        this.content = content;
        this.header = header;
        this.footer = footer;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        W.k composer = (W.k) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is always set. Flags 2 becomes 3 before A0.w_2.F.
        int changed = A0.w_2.F(flags | 1);
        SkillsScreenKt.SkillsPage(items, onSelect, content, header, footer, composer, changed);
        return D7.D_2.a;
    }
}
