package app.assistant.ui;

import W.p0_2;

import app.ui.screen.ProjectItemComposables;

/**
 * Every variant writes one value into the same state: 0 goes through setFlag with false, 3 and 5
 * store TRUE, and 1, 2, 4, 6 and 7 store FALSE.
 */
public final class ResetFlagAction implements S7.a_2 {
    public final int variant;
    public final p0_2 state;

    public ResetFlagAction(p0_2 mutableState, int variant) {
        this.variant = variant;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        p0_2 mutableState = this.state;
        switch (this.variant) {
            case 0:
                VaultInstallPromptHostKt.setFlag(mutableState, false);
                return D7.D_2.a;
            case 1:
                mutableState.setValue(Boolean.FALSE);
                return D7.D_2.a;
            case 2:
                mutableState.setValue(Boolean.FALSE);
                return D7.D_2.a;
            case 3:
                mutableState.setValue(Boolean.TRUE);
                return D7.D_2.a;
            case 4:
                float cardPadding = ProjectItemComposables.CardPadding;
                mutableState.setValue(Boolean.FALSE);
                return D7.D_2.a;
            case 5:
                mutableState.setValue(Boolean.TRUE);
                return D7.D_2.a;
            case 6:
                mutableState.setValue(Boolean.FALSE);
                return D7.D_2.a;
            case 7:
                mutableState.setValue(Boolean.FALSE);
                return D7.D_2.a;
            default:
                // Any variant above 7 stores null, so readers of this state must accept null.
                mutableState.setValue(null);
                return D7.D_2.a;
        }
    }
}
