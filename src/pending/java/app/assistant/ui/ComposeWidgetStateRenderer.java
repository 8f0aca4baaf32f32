package app.assistant.ui;

import app.helper.ConnectionViewModel;

import kotlin.jvm.functions.Function1;

/**
 * Forwards all eight captured values to LeaseContent in constructor order. content1 to content5
 * are positional, so reordering constructor arguments reassigns the five callbacks.
 */
public final class ComposeWidgetStateRenderer implements S7.o_2 {
    public final ConnectionViewModel.AssistantState slot;
    public final VirtualScreenSetupState host;
    public final Function1 callback;
    public final S7.a_2 content1;
    public final S7.a_2 content2;
    public final S7.a_2 content3;
    public final S7.a_2 content4;
    public final S7.a_2 content5;
    public final int flags;

    public ComposeWidgetStateRenderer(ConnectionViewModel.AssistantState assistantState, VirtualScreenSetupState virtualScreenSetupState, Function1 function1, S7.a_2 content1, S7.a_2 content2, S7.a_2 content3, S7.a_2 content4, S7.a_2 content5, int flags) {
        this.slot = assistantState;
        this.host = virtualScreenSetupState;
        this.callback = function1;
        this.content1 = content1;
        this.content2 = content2;
        this.content3 = content3;
        this.content4 = content4;
        this.content5 = content5;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        W.k composer = (W.k) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is set before A0.w_2.F, e.g. flags 2 becomes 3.
        int updateChangedFlags = A0.w_2.F(this.flags | 1);
        WirelessDebugScreens.LeaseContent(this.slot, this.host, this.callback, this.content1, this.content2, this.content3, this.content4, this.content5, composer, updateChangedFlags);
        return D7.D_2.a;
    }
}
