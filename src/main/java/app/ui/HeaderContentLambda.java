/*
 * Captures every argument of ModelSettingsHeader.ModelSettingsHeader so Compose can rerun the
 * header later as a Function2 of a Composer and a changed mask. invoke ignores the mask Compose
 * passes and sends the stored flags through updateChangedFlags with bit 0 forced on. It then
 * forwards the ten other captured values in field order, followed by the composer, the computed
 * mask and a trailing 0.
 */
package app.ui;

import kotlin.jvm.functions.Function1;

import app.llm.LlmConfig;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

/**
 * 通用的 Header/内容包装 Action
 */
public final class HeaderContentLambda implements Function2 {
    public final String title;
    public final LlmConfig config;
    public final boolean moreEnabled;
    public final boolean menuEnabled;
    public final Function0 onBack;
    public final Function0 onTitleClick;
    public final Function0 onModelClick;
    public final Function0 onThinkingClick;
    public final Function1 onMenuAction;
    public final androidx.compose.ui.Modifier modifier;
    /**
     * Changed mask recorded when the header was first built. invoke reuses it in place of the
     * incoming argument.
     */
    public final int flags;

    public HeaderContentLambda(String title, LlmConfig config, boolean moreEnabled, boolean menuEnabled,
            Function0 onBack, Function0 onTitleClick, Function0 onModelClick,
            Function0 onThinkingClick, Function1 onMenuAction, androidx.compose.ui.Modifier modifier, int flags) {
        this.title = title;
        this.config = config;
        this.moreEnabled = moreEnabled;
        this.menuEnabled = menuEnabled;
        this.onBack = onBack;
        this.onTitleClick = onTitleClick;
        this.onModelClick = onModelClick;
        this.onThinkingClick = onThinkingClick;
        this.onMenuAction = onMenuAction;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 0 is always forced on. Flags 0 becomes 1 and flags 8 becomes 9 before updateChangedFlags.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        // The trailing 0 is a constant, and no captured value feeds it.
        ModelSettingsHeader.ModelSettingsHeader(title, config, moreEnabled, menuEnabled, onBack, onTitleClick, onModelClick,
                onThinkingClick, onMenuAction, modifier, composer, changed, 0);
        return kotlin.Unit.INSTANCE;
    }
}
