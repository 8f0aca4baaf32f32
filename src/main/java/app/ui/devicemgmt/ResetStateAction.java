/*
 * Zero-argument action that resets a captured MutableState and then runs a captured action. Kind 0
 * writes Boolean.FALSE and any other kind writes null.
 */
package app.ui.devicemgmt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class ResetStateAction implements Function0 {
    public final int kind;
    public final Function0 action;
    public final MutableState state;

    public ResetStateAction(Function0 action, MutableState state, int kind) {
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
                    // The state is written before action runs, so the action and any reader it
                    // triggers already see the reset value.
                    state.setValue(value);
                    action.invoke();
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Stores null, so the state's readers must accept a missing value.
                    state.setValue(null);
                    action.invoke();
                    return Unit.INSTANCE;
                }
        }
    }
}
