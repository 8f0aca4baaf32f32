/*
 * Zero-argument callback whose kind picks one of two behaviours around a shared MutableState. Kind
 * 0 runs action only while AiChatFilesSheetKt.readFlag reports false for the state. Any other kind
 * writes false into the state and then runs action.
 */
package app.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalAction implements Function0 {
    public final int kind;
    public final Function0 action;
    public final MutableState state;

    public ConditionalAction(Function0 action, MutableState state, int kind) {
        this.kind = kind;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                if (!AiChatFilesSheetKt.readFlag(this.state)) {
                    this.action.invoke();
                }
                break;
            default:
                // The state is cleared before action runs, so action already sees false.
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
