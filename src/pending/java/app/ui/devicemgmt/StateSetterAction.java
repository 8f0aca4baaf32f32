/*
 * Zero-argument action that writes a value, chosen by kind, into a captured MutableState. Kind 0
 * flips a Boolean. Kinds 1, 6 and 8 write true, kinds 2, 4, 5, 7 and 9 write false, and kind 3
 * writes a fixed String. Any other kind writes null.
 */
package app.ui.devicemgmt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import layout.Dimension;
import androidx.compose.runtime.MutableState;

public final class StateSetterAction implements Function0 {
    public final int kind;
    public final MutableState state;

    public StateSetterAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        MutableState state = this.state;
        switch (kind) {
            case 0:
                {
                    Dimension padding = DeviceMenuKt.menuPadding;
                    // Toggles the stored value, so false becomes true. The state must already hold
                    // a Boolean, or the cast or unboxing throws.
                    state.setValue(!(Boolean) state.getValue());
                    return Unit.INSTANCE;
                }
            case 1:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 2:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 3:
                // Writes a String, so a state used with kind 3 must accept non-Boolean values.
                state.setValue("__other__");
                return Unit.INSTANCE;
            case 4:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 6:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 7:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 8:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 9:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                // Any kind above 9 or below 0 clears the state to null.
                state.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
