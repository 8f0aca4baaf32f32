/*
 * Defers a call to ModelSettingsHeader.ThinkingStrengthRow with a captured title and click
 * handler. invoke discards the mask Compose passes and sends the stored flags with bit 0 set
 * through updateChangedFlags instead.
 */
package app.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

/**
 * 通用的 Title/Content 包装
 */
public final class TitleContentLambda implements Function2 {
    public final String title;
    public final Function0 onClick;
    public final int flags;

    /**
     * The arguments arrive as flags, onClick, title, which differs from the field order.
     */
    public TitleContentLambda(int flags, Function0 onClick, String title) {
        this.title = title;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        // For stored flags 4, updateChangedFlags receives 5, and for 5 it receives 5 unchanged.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        ModelSettingsHeader.ThinkingStrengthRow(title, onClick, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
