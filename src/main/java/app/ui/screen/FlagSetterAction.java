/*
 * Click action that writes two Compose states according to variant. A variant of 0 sets the flag
 * true and clears the secondary state through SearchChatScreenKt.setFlag, 1 sets the flag false
 * and the secondary state to null, and every other value sets both to true.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlagSetterAction implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final MutableState flagState;
    public final MutableState secondaryState;

    public FlagSetterAction(MutableState mutableState, MutableState mutableState2, int i) {
        this.variant = i;
        this.flagState = mutableState;
        this.secondaryState = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                this.flagState.setValue(Boolean.TRUE);
                SearchChatScreenKt.setFlag(this.secondaryState, false);
                return Unit.INSTANCE;
            }
            case 1:
                this.flagState.setValue(Boolean.FALSE);
                this.secondaryState.setValue(null);
                return Unit.INSTANCE;
            // Any variant besides 0 and 1 lands here, so both states end up holding Boolean.TRUE.
            default: {
                Boolean b = Boolean.TRUE;
                this.flagState.setValue(b);
                this.secondaryState.setValue(b);
                return Unit.INSTANCE;
            }
        }
    }
}
