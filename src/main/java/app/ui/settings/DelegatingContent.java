package app.ui.settings;

import app.usage.UsageLedger;

/** Re-runs the themed content with updated change flags. */
public final class DelegatingContent implements kotlin.jvm.functions.Function2 {
    public final UsageLedger theme;
    public final kotlin.jvm.functions.Function0 content;
    public final int flags;

    public DelegatingContent(UsageLedger theme, kotlin.jvm.functions.Function0 content, int flags) {
        this.theme = theme;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        ((Integer) changedObj).intValue();
        // The incoming value is only unboxed, so it must be a non-null Integer. Bit 0 of flags is
        // then set, e.g. 4 becomes 5.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        SettingsPagesKt.TokenUsageScreen(theme, content, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
