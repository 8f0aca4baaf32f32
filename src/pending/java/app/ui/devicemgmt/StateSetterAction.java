package app.ui.devicemgmt;

import core.UnitValue;
import app.functions.NullaryFunction;
import layout.Dimension;
import runtime.StateHolder;

/**
 * Each kind writes one fixed value into the state. The value's type differs by kind, so the holder
 * must accept whatever its kind writes.
 */
public final class StateSetterAction implements NullaryFunction {
    public final int kind;
    public final StateHolder state;

    public StateSetterAction(StateHolder state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        StateHolder state = this.state;
        switch (kind) {
            case 0:
                {
                    Dimension padding = DeviceMenuKt.menuPadding;
                    // Flips the current value. The state must already hold a non-null Boolean, or
                    // unboxing throws.
                    state.setValue(!(Boolean) state.getValue());
                    return UnitValue.INSTANCE;
                }
            case 1:
                state.setValue(Boolean.TRUE);
                return UnitValue.INSTANCE;
            case 2:
                state.setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 3:
                // Stores a String marker here, not a Boolean.
                state.setValue("__other__");
                return UnitValue.INSTANCE;
            case 4:
                state.setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 5:
                state.setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 6:
                state.setValue(Boolean.TRUE);
                return UnitValue.INSTANCE;
            case 7:
                state.setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 8:
                state.setValue(Boolean.TRUE);
                return UnitValue.INSTANCE;
            case 9:
                state.setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            // Any kind outside 0 to 9 resets the state to null.
            default:
                state.setValue(null);
                return UnitValue.INSTANCE;
        }
    }
}
