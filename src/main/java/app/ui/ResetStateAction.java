/*
 * Zero-argument callback that writes one fixed value, chosen by kind, into a MutableState.
 */
package app.ui;

import androidx.compose.runtime.MutableState;

import app.ui.screen.AgreementDoc;
import app.ui.screen.PickerKind;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction implements Function0 {
    public final int kind;
    public final MutableState state;

    public ResetStateAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 3 both store null. Kind 1 stores false, 4 stores true and 2 stores
        // PickerKind.ModelPicker. Every other kind, e.g. 5, stores a new AgreementDoc holding a
        // title and a terms page address. The caller must pair each kind with a state of matching
        // type.
        switch (this.kind) {
            case 0:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(PickerKind.ModelPicker);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(true);
                return Unit.INSTANCE;
            default:
                this.state.setValue(new AgreementDoc("用户协议", "https://www.app.example/legal/terms.html"));
                return Unit.INSTANCE;
        }
    }
}
