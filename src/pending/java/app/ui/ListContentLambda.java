/*
 * Keeps a list, a select callback, a row content function, a header and a footer. When invoked
 * with a composer, it draws SkillsPage from these values and returns Unit. The incoming changed
 * argument is only cast to Integer, and its value is dropped. A non-Integer throws
 * ClassCastException. The changed value sent on is derived from the stored flags instead.
 */
package app.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

/**
 * 通用的列表项 + Header/Footer 面板
 */
public final class ListContentLambda implements Function2 {
    public final List items;
    public final Function1 onSelect;
    public final Function2 content;
    public final Function0 header;
    public final Function0 footer;
    /**
     * flags affects only the changed value sent to SkillsPage. No branch in this class reads it.
     */
    public final int flags;

    /**
     * Like ListPanelLambda with an added header. Every value is forwarded unchanged to SkillsPage.
     */
    public ListContentLambda(List items, Function1 onSelect, Function2 content, Function0 header,
            Function0 footer, int flags) {
        this.items = items;
        this.onSelect = onSelect;
        this.content = content;
        this.header = header;
        this.footer = footer;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is always set. Flags 2 becomes 3 before updateChangedFlags.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        SkillsScreenKt.SkillsPage(items, onSelect, content, header, footer, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
