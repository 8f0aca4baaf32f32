package app.runcontrol;

import android.graphics.Bitmap;

import app.ui.screen.ConsoleProjectItem;
import app.ui.screen.DeviceTag;
import app.ui.screen.EditorUiState;
import app.ui.screen.EditorViewModel;

import D7.D_2;

import E7.y_2;

import W.p0_2;

import com.garroro.app.service.scriptprocess.ScriptActionCallback;

import java.util.Set;

import kotlin.jvm.functions.Function1;

import p9.V_2;

/**
 * 按 kind 分派的无参回调。
 */
public final class SwitchAction implements S7.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchAction(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
    @Override
    public final Object invoke() {
        Object first = this.first;
        Object second = this.second;
        // Each kind fixes the casts of first and second. A mismatched pair fails with
        // ClassCastException.
        switch (kind) {
            // Clears second's value before invoking first.
            default: {
                ((p0_2) second).setValue(null);
                ((S7.a_2) first).invoke();
                return D_2.a;
            }
            case 5: {
                EditorViewModel viewModel = (EditorViewModel) first;
                V_2 stateFlow;
                Object value;
                // Retries until stateFlow.i returns true for the value just read and its copy.
                // Mask 61439 (0xEFFF) leaves only bit 12 clear, so only the thirteenth argument,
                // true, is applied.
                do {
                    stateFlow = viewModel.uiState;
                } while (!stateFlow.i(value = stateFlow.getValue(),
                        EditorUiState.copy$default((EditorUiState) value, null, null, null, null, false, false, false, 0, 0, null, null, false,
                        true, false, null, false, 61439)));
                ((p0_2) second).setValue(Boolean.FALSE);
                return D_2.a;
            }
            case 4: {
                ((ScriptActionCallback) first).invoke((DeviceTag) second);
                return D_2.a;
            }
            case 3: {
                Function1 callback = (Function1) first;
                // A null callback makes this a no-op.
                if (callback != null) {
                    callback.invoke((Bitmap) second);
                }
                return D_2.a;
            }
            case 2: {
                String id = ((ConsoleProjectItem) second).id;
                ((Function1) first).invoke(id);
                return D_2.a;
            }
            case 1: {
                p0_2 selection = (p0_2) first;
                // Toggles the item's id: it is removed if present and added otherwise. The set is
                // then stored as the new value.
                Set set = y_2.K0((Iterable) (Set) selection.getValue());
                String id = ((ConsoleProjectItem) second).id;
                if (set.contains(id)) {
                    set.remove(id);
                } else {
                    set.add(id);
                }
                selection.setValue(set);
                return D_2.a;
            }
            case 0: {
                RiskGateOverlay overlay = (RiskGateOverlay) first;
                RiskGateRequest request = (RiskGateRequest) second;
                RiskGateBroker broker = overlay.service.getRiskGateBroker();
                DecisionSource source = DecisionSource.USER;
                // Submits true for the request's run id.
                broker.submitDecision(request.runId, true);
                return D_2.a;
            }
        }
    }
}
