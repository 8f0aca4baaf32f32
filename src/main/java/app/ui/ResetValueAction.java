/*
 * Writes a constant into one shared state, chosen by mode: 0 writes null, 1 writes FALSE, and
 * every other value, negatives included, writes TRUE.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

/**
 * 状态值更新Action
 */
public final class ResetValueAction implements Function0 {
    /**
     * Any value other than 0 or 1 falls to the TRUE branch, so modes 2 and 7 behave alike.
     */
    public final int mode;
    public final androidx.compose.runtime.MutableState state;

    public ResetValueAction(androidx.compose.runtime.MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                state.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 1:
                state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            default:
                {
                    Boolean checked = Boolean.TRUE;
                    state.setValue(checked);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
