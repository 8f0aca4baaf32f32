package app.ui;

import app.functions.NullaryFunction;

/**
 * 状态值更新Action
 */
public final class ResetValueAction implements NullaryFunction {
    public final int mode;
    public final W.p0_2 state;

    public ResetValueAction(W.p0_2 state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Mode 0 writes null, mode 1 writes FALSE, and any other value writes TRUE. state must
        // accept whichever value is written.
        switch (mode) {
            case 0:
                state.setValue(null);
                return D7.D_2.a;
            case 1:
                state.setValue(Boolean.FALSE);
                return D7.D_2.a;
            default:
                {
                    Boolean checked = Boolean.TRUE;
                    state.setValue(checked);
                    return D7.D_2.a;
                }
        }
    }
}
