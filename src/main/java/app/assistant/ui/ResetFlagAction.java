/*
 * Writes a fixed value into a captured MutableState when invoked, with the variant choosing the
 * value. Variant 0 goes through VaultInstallPromptHostKt.setFlag with false, 3 and 5 store TRUE,
 * 1, 2, 4, 6 and 7 store FALSE, and any other variant stores null.
 */
package app.assistant.ui;

import androidx.compose.runtime.MutableState;

import app.ui.screen.ProjectItemComposables;

public final class ResetFlagAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final MutableState state;

    public ResetFlagAction(MutableState mutableState, int variant) {
        this.variant = variant;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // The state is captured once and each invoke overwrites it outright, so repeated calls
        // leave the same value rather than toggling it.
        MutableState mutableState = this.state;
        switch (this.variant) {
            case 0:
                VaultInstallPromptHostKt.setFlag(mutableState, false);
                return kotlin.Unit.INSTANCE;
            case 1:
                mutableState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 2:
                mutableState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 3:
                mutableState.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 4:
                float cardPadding = ProjectItemComposables.INSTANCE.getCardPadding();
                mutableState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 5:
                mutableState.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 6:
                mutableState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 7:
                mutableState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            default:
                // Variants 8 and up, or negative ones, clear the state to null rather than storing
                // a Boolean.
                mutableState.setValue(null);
                return kotlin.Unit.INSTANCE;
        }
    }
}
