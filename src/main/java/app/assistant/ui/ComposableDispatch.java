/*
 * Bundles two untyped values and a flags word with a variant number. On invoke it routes them to
 * one of six composables across the wireless debug, chat files, chat scroll, risk gate, vault home
 * and style settings screens. The variant chooses both the target and how first and second are
 * cast, so a constructor call must pair the variant with values of the matching types. Flags reach
 * the target after bit 0 is set and updateChangedFlags runs.
 */
package app.assistant.ui;

import agent.tools.ChatFilesBrowser;

import app.overlay.RiskGateCardUiKt;
import app.ui.AiChatFilesSheetKt;
import app.ui.ChatScrollFabKt;
import app.ui.screen.VaultHomeScreenKt;
import app.ui.screen.StyleSettingsViewModel;
import app.ui.screen.VaultHomeViewModel;
import app.ui.settings.SettingsModelPagesKt;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

public final class ComposableDispatch implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final int flags;

    /**
     * Parameter order differs from field order: flags comes first and variant last, so new
     * ComposableDispatch(4, a, b, 3) stores flags 4 and sends a and b to InfoRow.
     */
    public ComposableDispatch(int flags, Object first, Object second, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // The Integer cast runs for every variant, so a non-Integer changed argument throws
        // ClassCastException before any target is called. Its numeric value is not forwarded.
        Integer changed = (Integer) changedArg;
        int variant = this.variant;
        Object second = this.second;
        int flags = this.flags;
        Object first = this.first;
        // Each variant casts first and second to fixed types: 0 a setup state and Function1, 1 a
        // file entry and Function0, 2 Function0 and Modifier, 3 two Strings, 4 Function0 and a view model,
        // any other a style view model and Function0. A mismatch throws ClassCastException.
        switch (variant) {
            case 0:
                changed.intValue();
                // flags | 1 sets bit 0 before updateChangedFlags, e.g. 4 becomes 5.
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                WirelessDebugScreens.PairingCodeSection((VirtualScreenSetupState) first, (Function1) second, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                changed.intValue();
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                AiChatFilesSheetKt.FileRow((ChatFilesBrowser.Entry) first, (kotlin.jvm.functions.Function0) second, composer, updateChangedFlags2);
                return kotlin.Unit.INSTANCE;
            case 2:
                changed.getClass();
                int updateChangedFlags3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ChatScrollFabKt.ChatScrollFabSecondary((kotlin.jvm.functions.Function0) first, (Modifier) second, composer, updateChangedFlags3);
                return kotlin.Unit.INSTANCE;
            case 3:
                changed.intValue();
                int updateChangedFlags4 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                // Both Strings go straight to InfoRow in field order, first then second.
                RiskGateCardUiKt.InfoRow((String) first, (String) second, composer, updateChangedFlags4);
                return kotlin.Unit.INSTANCE;
            case 4:
                changed.getClass();
                int updateChangedFlags5 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                VaultHomeScreenKt.VaultHomeScreen((kotlin.jvm.functions.Function0) first, (VaultHomeViewModel) second, composer, updateChangedFlags5);
                return kotlin.Unit.INSTANCE;
            // Any variant other than 0 to 4, including negative numbers, lands here and treats
            // first as a StyleSettingsViewModel.
            default:
                changed.intValue();
                int updateChangedFlags6 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                SettingsModelPagesKt.StyleSettingsSection((StyleSettingsViewModel) first, (kotlin.jvm.functions.Function0) second, composer, updateChangedFlags6);
                return kotlin.Unit.INSTANCE;
        }
    }
}
