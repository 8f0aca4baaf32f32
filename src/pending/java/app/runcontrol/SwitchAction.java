/*
 * Zero-argument callback whose behavior is chosen by kind, with first and second cast to the types
 * that case expects. The cases cover the risk-gate allow action, project selection and open
 * callbacks, bitmap and device callbacks, an editor state update, and a default that clears a
 * state before running an action.
 */
package app.runcontrol;

import android.graphics.Bitmap;

import app.ui.screen.ConsoleProjectItem;
import app.ui.screen.DeviceTag;
import app.ui.screen.EditorUiState;
import app.ui.screen.EditorViewModel;

import kotlin.Unit;


import androidx.compose.runtime.MutableState;

import com.garroro.app.service.scriptprocess.ScriptActionCallback;

import java.util.Set;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * 按 kind 分派的无参回调。
 */
public final class SwitchAction implements kotlin.jvm.functions.Function0 {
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
        // Any kind other than 0 to 5 falls to default, which clears the MutableState before
        // invoking the action.
        switch (kind) {
            default: {
                ((MutableState) second).setValue(null);
                ((kotlin.jvm.functions.Function0) first).invoke();
                return Unit.INSTANCE;
            }
            case 5: {
                EditorViewModel viewModel = (EditorViewModel) first;
                MutableStateFlow stateFlow;
                Object value;
                // Retries compareAndSet with a copy of the latest EditorUiState until no other
                // write came in between, so a concurrent update is never overwritten with a stale
                // copy.
                do {
                    stateFlow = viewModel.uiState;
                } while (!stateFlow.compareAndSet(value = stateFlow.getValue(),
                        EditorUiState.copy$default((EditorUiState) value, null, null, null, null, false, false, false, 0, 0, null, null, false,
                        true, false, null, false, 61439)));
                ((MutableState) second).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 4: {
                ((ScriptActionCallback) first).invoke((DeviceTag) second);
                return Unit.INSTANCE;
            }
            case 3: {
                Function1 callback = (Function1) first;
                // A null callback is allowed here and the call does nothing.
                if (callback != null) {
                    callback.invoke((Bitmap) second);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                String id = ((ConsoleProjectItem) second).id;
                ((Function1) first).invoke(id);
                return Unit.INSTANCE;
            }
            case 1: {
                MutableState selection = (MutableState) first;
                // Toggles the id in a fresh copy of the set, then stores the copy as a new value;
                // e.g. {a, b} with id b becomes {a}, and with id c becomes {a, b, c}.
                Set set = kotlin.collections.CollectionsKt.toMutableSet((Iterable) (Set) selection.getValue());
                String id = ((ConsoleProjectItem) second).id;
                if (set.contains(id)) {
                    set.remove(id);
                } else {
                    set.add(id);
                }
                selection.setValue(set);
                return Unit.INSTANCE;
            }
            case 0: {
                RiskGateOverlay overlay = (RiskGateOverlay) first;
                RiskGateRequest request = (RiskGateRequest) second;
                // The broker comes from the overlay's service, and the request's run id is
                // approved by passing true to submitDecision.
                RiskGateBroker broker = overlay.service.getRiskGateBroker();
                DecisionSource source = DecisionSource.USER;
                broker.submitDecision(request.runId, true);
                return Unit.INSTANCE;
            }
        }
    }
}
