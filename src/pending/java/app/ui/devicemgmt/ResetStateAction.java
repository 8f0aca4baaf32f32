package app.ui.devicemgmt;

import core.UnitValue;
import app.functions.NullaryFunction;
import runtime.StateHolder;

public final class ResetStateAction implements NullaryFunction {
    public final int kind;
    public final NullaryFunction action;
    public final StateHolder state;

    public ResetStateAction(NullaryFunction action, StateHolder state, int kind) {
        this.kind = kind;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    Boolean value = Boolean.FALSE;
                    // The state is reset before the action runs, so the action already sees the
                    // new value.
                    state.setValue(value);
                    action.invoke();
                    return UnitValue.INSTANCE;
                }
            default:
                {
                    // Any kind other than 0 resets the state to null rather than false.
                    state.setValue(null);
                    action.invoke();
                    return UnitValue.INSTANCE;
                }
        }
    }
}
