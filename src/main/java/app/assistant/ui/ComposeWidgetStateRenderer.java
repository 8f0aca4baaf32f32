package app.assistant.ui;

import app.helper.ConnectionViewModel;

import kotlin.jvm.functions.Function1;

/**
 * Forwards all eight captured values to LeaseContent in constructor order. content1 to content5
 * are positional, so reordering constructor arguments reassigns the five callbacks.
 */
public final class ComposeWidgetStateRenderer implements kotlin.jvm.functions.Function2 {
    public final ConnectionViewModel.AssistantState slot;
    public final VirtualScreenSetupState host;
    public final Function1 callback;
    public final kotlin.jvm.functions.Function0 content1;
    public final kotlin.jvm.functions.Function0 content2;
    public final kotlin.jvm.functions.Function0 content3;
    public final kotlin.jvm.functions.Function0 content4;
    public final kotlin.jvm.functions.Function0 content5;
    public final int flags;

    public ComposeWidgetStateRenderer(ConnectionViewModel.AssistantState assistantState, VirtualScreenSetupState virtualScreenSetupState, Function1 function1, kotlin.jvm.functions.Function0 content1, kotlin.jvm.functions.Function0 content2, kotlin.jvm.functions.Function0 content3, kotlin.jvm.functions.Function0 content4, kotlin.jvm.functions.Function0 content5, int flags) {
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
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is set before updateChangedFlags, e.g. flags 2 becomes 3.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        WirelessDebugScreens.LeaseContent(this.slot, this.host, this.callback, this.content1, this.content2, this.content3, this.content4, this.content5, composer, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
