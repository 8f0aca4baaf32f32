/*
 * Defers a call to SkillsScreenKt.SkillsList with a captured list, selection callback, row content
 * and footer. Compose's own mask is unboxed and dropped, and the stored flags with bit 0 set go
 * through updateChangedFlags instead, so a stored 0 arrives there as 1.
 */
package app.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

/**
 * 通用的列表项面板
 */
public final class ListPanelLambda implements Function2 {
    /**
     * Raw List whose element type is not checked here and is whatever SkillsList receives.
     */
    public final List items;
    public final Function1 onSelect;
    public final Function2 content;
    public final Function0 footer;
    public final int flags;

    public ListPanelLambda(List items, Function1 onSelect, Function2 content, Function0 footer,
            int flags) {
        this.items = items;
        this.onSelect = onSelect;
        this.content = content;
        this.footer = footer;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        SkillsScreenKt.SkillsList(items, onSelect, content, footer, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
