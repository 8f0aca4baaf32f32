package app.ui;

import app.functions.NullaryFunction;
import app.ui.screen.AccountScreenKt;
import app.ui.screen.ProjectItemComposables;

public final class StateUpdateAction2 implements NullaryFunction {
    public final int mode;
    public final W.p0_2 state;

    public StateUpdateAction2(W.p0_2 state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        W.p0_2 state = this.state;
        // Modes 0 to 2 all write TRUE, mode 3 writes FALSE and mode 4 writes the String
        // "settings_home". Any other value goes through setDialogVisible. state must accept the
        // type each mode writes.
        switch (mode) {
            case 0:
                state.setValue(Boolean.TRUE);
                return D7.D_2.a;
            case 1:
                state.setValue(Boolean.TRUE);
                return D7.D_2.a;
            case 2:
                {
                    // 触发类初始化
                    float cardSpacing = ProjectItemComposables.CARD_SPACING;
                    state.setValue(Boolean.TRUE);
                    return D7.D_2.a;
                }
            case 3:
                state.setValue(Boolean.FALSE);
                return D7.D_2.a;
            case 4:
                state.setValue("settings_home");
                return D7.D_2.a;
            default:
                AccountScreenKt.setDialogVisible(state, true);
                return D7.D_2.a;
        }
    }
}
