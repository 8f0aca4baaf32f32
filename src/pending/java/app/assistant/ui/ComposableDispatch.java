package app.assistant.ui;

import agent.tools.ChatFilesBrowser;

import app.overlay.RiskGateCardUiKt;
import app.ui.AiChatFilesSheetKt;
import app.ui.ChatScrollFabKt;
import app.ui.screen.AiChatScreen2;
import app.ui.screen.StyleSettingsViewModel;
import app.ui.screen.VaultHomeViewModel;
import app.ui.settings.BackScreenKt;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

/**
 * The constructor takes flags first, unlike the other wrappers here, so call sites must keep that
 * order.
 */
public final class ComposableDispatch implements S7.o_2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final int flags;

    public ComposableDispatch(int flags, Object first, Object second, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        W.k composer = (W.k) composerArg;
        Integer changed = (Integer) changedArg;
        int variant = this.variant;
        Object second = this.second;
        int flags = this.flags;
        Object first = this.first;
        // Each variant casts first and second to fixed types: 0 a setup state and Function1, 1 a
        // NamedItem and S7.a_2, 2 S7.a_2 and Modifier, 3 two Strings, 4 S7.a_2 and a view model,
        // any other a style view model and S7.a_2. A mismatch throws ClassCastException.
        switch (variant) {
            case 0:
                changed.intValue();
                // flags | 1 sets bit 0 before A0.w_2.F, e.g. 4 becomes 5.
                int updateChangedFlags = A0.w_2.F(flags | 1);
                WirelessDebugScreens.PairingCodeSection((VirtualScreenSetupState) first, (Function1) second, composer, updateChangedFlags);
                return D7.D_2.a;
            case 1:
                changed.intValue();
                int updateChangedFlags2 = A0.w_2.F(flags | 1);
                AiChatFilesSheetKt.FileListItem((ChatFilesBrowser.NamedItem) first, (S7.a_2) second, composer, updateChangedFlags2);
                return D7.D_2.a;
            case 2:
                changed.getClass();
                int updateChangedFlags3 = A0.w_2.F(flags | 1);
                ChatScrollFabKt.ChatScrollFabSecondary((S7.a_2) first, (Modifier) second, composer, updateChangedFlags3);
                return D7.D_2.a;
            case 3:
                changed.intValue();
                int updateChangedFlags4 = A0.w_2.F(flags | 1);
                RiskGateCardUiKt.InfoRow((String) first, (String) second, composer, updateChangedFlags4);
                return D7.D_2.a;
            case 4:
                changed.getClass();
                int updateChangedFlags5 = A0.w_2.F(flags | 1);
                AiChatScreen2.Content((S7.a_2) first, (VaultHomeViewModel) second, composer, updateChangedFlags5);
                return D7.D_2.a;
            default:
                changed.intValue();
                int updateChangedFlags6 = A0.w_2.F(flags | 1);
                BackScreenKt.BackScreen((StyleSettingsViewModel) first, (S7.a_2) second, composer, updateChangedFlags6);
                return D7.D_2.a;
        }
    }
}
