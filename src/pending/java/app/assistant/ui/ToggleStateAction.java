package app.assistant.ui;

import W.p0_2;

import app.ui.InputMode;

public final class ToggleStateAction implements S7.a_2 {
    public final int variant;
    public final p0_2 state;

    public ToggleStateAction(p0_2 mutableState, int variant) {
        this.variant = variant;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Variant 0 goes through setFlag, variant 1 stores null, variant 2 flips the input mode,
        // and every variant above 2 stores FALSE.
        switch (this.variant) {
            case 0:
                VaultInstallPromptHostKt.setFlag(this.state, false);
                return D7.D_2.a;
            case 1:
                this.state.setValue(null);
                return D7.D_2.a;
            case 2:
                p0_2 mutableState = this.state;
                // Ordinal 0 switches to Voice and ordinal 1 to Keyboard. Any other ordinal throws
                // D7.k before the state is written, and a null value throws NullPointerException.
                int ordinal = ((InputMode) mutableState.getValue()).ordinal();
                InputMode inputMode = InputMode.Keyboard;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new D7.k(0);
                    }
                } else {
                    inputMode = InputMode.Voice;
                }
                mutableState.setValue(inputMode);
                return D7.D_2.a;
            default:
                this.state.setValue(Boolean.FALSE);
                return D7.D_2.a;
        }
    }
}
