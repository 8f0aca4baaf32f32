/*
 * Captures an assistant state, a setup state, a Function1 pairing callback, five Function0
 * callbacks and flags. On each invoke it calls WirelessDebugScreens.LeaseContent with all of them
 * plus the Composer. Nothing is transformed on the way except flags, which gain bit 0 and pass
 * through updateChangedFlags.
 */
package app.assistant.ui;

import app.helper.ConnectionViewModel;

import kotlin.jvm.functions.Function1;

/**
 * Forwards all eight captured values to LeaseContent in constructor order. onGenerateScript to onDone
 * are positional, so reordering constructor arguments reassigns the five callbacks.
 */
public final class ComposeWidgetStateRenderer implements kotlin.jvm.functions.Function2 {
    /**
     * Stored as lease although it holds a ConnectionViewModel.AssistantState; it is passed as
     * LeaseContent's first argument.
     */
    public final ConnectionViewModel.AssistantState lease;
    public final VirtualScreenSetupState setup;
    /**
     * This is the only callback that takes an argument, and it goes to LeaseContent third, ahead
     * of the five Function0 callbacks.
     */
    public final Function1 onPair;
    public final kotlin.jvm.functions.Function0 onGenerateScript;
    public final kotlin.jvm.functions.Function0 onCheck;
    public final kotlin.jvm.functions.Function0 onCloseScreen;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final kotlin.jvm.functions.Function0 onDone;
    public final int flags;

    public ComposeWidgetStateRenderer(ConnectionViewModel.AssistantState assistantState, VirtualScreenSetupState virtualScreenSetupState, Function1 function1, kotlin.jvm.functions.Function0 onGenerateScript, kotlin.jvm.functions.Function0 onCheck, kotlin.jvm.functions.Function0 onCloseScreen, kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function0 onDone, int flags) {
        this.lease = assistantState;
        this.setup = virtualScreenSetupState;
        this.onPair = function1;
        this.onGenerateScript = onGenerateScript;
        this.onCheck = onCheck;
        this.onCloseScreen = onCloseScreen;
        this.onDismiss = onDismiss;
        this.onDone = onDone;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is set before updateChangedFlags, e.g. flags 2 becomes 3.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        WirelessDebugScreens.LeaseContent(this.lease, this.setup, this.onPair, this.onGenerateScript, this.onCheck, this.onCloseScreen, this.onDismiss, this.onDone, composer, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
