package app.assistant.ui;

public final class ComposeRenderDelegate implements S7.o_2 {
    public final VirtualScreenSetupState host;
    public final int flags;

    public ComposeRenderDelegate(VirtualScreenSetupState virtualScreenSetupState, int flags) {
        this.host = virtualScreenSetupState;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        W.k composer = (W.k) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is forced on before A0.w_2.F, e.g. flags 0 is passed as 1.
        int updateChangedFlags = A0.w_2.F(this.flags | 1);
        WirelessDebugScreens.StatusContent(this.host, composer, updateChangedFlags);
        return D7.D_2.a;
    }
}
