/*
 * Zero-argument callback that copies the share sheet's packed payload and project name into two
 * captured states, calls clearProgress on the console view model, and then sets completedState to
 * true, in that order.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScreenStateUpdater implements Function0 {
    public final ShareSheetState state;
    /**
     * Despite the name, this holds the ConsoleViewModel; clearProgress is its only use here.
     */
    public final ConsoleViewModel scrollState;
    public final MutableState ownerState;
    public final MutableState nameState;
    public final MutableState completedState;

    public ScreenStateUpdater(ShareSheetState shareSheetState, ConsoleViewModel consoleViewModel, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.state = shareSheetState;
        this.scrollState = consoleViewModel;
        this.ownerState = mutableState;
        this.nameState = mutableState2;
        this.completedState = mutableState3;
    }

    @Override
    public final Object invoke() {
        ShareSheetState state = this.state;
        // Values are read from the sheet state when invoked, not when the callback is built.
        this.ownerState.setValue(state.packedPayload);
        String name = state.project.name;
        this.nameState.setValue(name);
        // Runs after both writes and before the completion flag.
        this.scrollState.clearProgress();
        // Set last, so by the time it turns true the owner and name are written and progress is
        // cleared.
        this.completedState.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
