/*
 * Sets one shared state by mode. Modes 0, 1 and 2 write TRUE, mode 3 writes FALSE and mode 4
 * writes the string "settings_home". Any other mode hands the state to
 * AccountScreenKt.setDialogVisible with true.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import app.ui.screen.AccountScreenKt;
import app.ui.screen.ProjectItemComposables;

public final class StateUpdateAction2 implements Function0 {
    public final int mode;
    public final androidx.compose.runtime.MutableState state;

    public StateUpdateAction2(androidx.compose.runtime.MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 1:
                state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 2:
                {
                    // 触发类初始化
                    float cardSpacing = ProjectItemComposables.INSTANCE.getCardSpacing();
                    state.setValue(Boolean.TRUE);
                    return kotlin.Unit.INSTANCE;
                }
            case 3:
                state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 4:
                // Unlike the other branches this writes a String, so a state used with mode 4 must
                // hold String values.
                state.setValue("settings_home");
                return kotlin.Unit.INSTANCE;
            default:
                // The write is delegated, so what this does to the state is decided by
                // setDialogVisible.
                AccountScreenKt.setDialogVisible(state, true);
                return kotlin.Unit.INSTANCE;
        }
    }
}
