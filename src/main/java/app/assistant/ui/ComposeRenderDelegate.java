/*
 * Captures a VirtualScreenSetupState and flags so that each invoke calls
 * WirelessDebugScreens.StatusContent with that same state and the Composer supplied by the caller.
 */
package app.assistant.ui;

public final class ComposeRenderDelegate implements kotlin.jvm.functions.Function2 {
    public final VirtualScreenSetupState host;
    public final int flags;

    public ComposeRenderDelegate(VirtualScreenSetupState virtualScreenSetupState, int flags) {
        this.host = virtualScreenSetupState;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is forced on before updateChangedFlags, e.g. flags 0 is passed as 1.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        WirelessDebugScreens.StatusContent(this.host, composer, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
