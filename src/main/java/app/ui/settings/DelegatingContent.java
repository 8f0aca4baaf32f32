/*
 * Calls SettingsPagesKt.TokenUsageScreen again with the ledger, back callback and flags captured
 * at construction, using the composer passed to invoke.
 */
package app.ui.settings;

import app.usage.UsageLedger;

/** Re-runs the token usage screen with updated change flags. */
public final class DelegatingContent implements kotlin.jvm.functions.Function2 {
    public final UsageLedger stats;
    public final kotlin.jvm.functions.Function0 onBack;
    public final int flags;

    public DelegatingContent(UsageLedger stats, kotlin.jvm.functions.Function0 onBack, int flags) {
        this.stats = stats;
        this.onBack = onBack;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        ((Integer) changedObj).intValue();
        // Sets the lowest bit of the captured flags before updateChangedFlags, so a stored 4
        // becomes 5; this value comes from the captured flags alone.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        SettingsPagesKt.TokenUsageScreen(stats, onBack, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
