/*
 * Updates a captured MutableState when invoked, with the variant choosing the write. It either
 * calls ExploreScreens.setFlagValue with false, stores null, stores FALSE, or switches an
 * InputMode between Voice and Keyboard.
 */
package app.assistant.ui;

import androidx.compose.runtime.MutableState;

import app.ui.InputMode;
import app.ui.screen.ExploreScreens;

public final class ToggleStateAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final MutableState state;

    public ToggleStateAction(MutableState mutableState, int variant) {
        this.variant = variant;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ExploreScreens.setFlagValue(this.state, false);
                return kotlin.Unit.INSTANCE;
            case 1:
                // Variant 1 clears the state to null whatever type it held.
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 2:
                MutableState mutableState = this.state;
                // Ordinal 0 switches to Voice and ordinal 1 to Keyboard. Any other ordinal throws
                // NoWhenBranchMatchedException and leaves the state unchanged.
                int ordinal = ((InputMode) mutableState.getValue()).ordinal();
                InputMode inputMode = InputMode.Keyboard;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                } else {
                    inputMode = InputMode.Voice;
                }
                mutableState.setValue(inputMode);
                return kotlin.Unit.INSTANCE;
            default:
                // Variants 3 and up, or negative ones, store FALSE.
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
        }
    }
}
