/*
 * Compose content lambda that renders one of two bodies chosen by kind. With kind 0 the state is a
 * RiskGateOverlay: it reads the broker's pending request and shows the risk-gate card with allow,
 * reject and edit callbacks that are remembered across recompositions. Any other kind treats state
 * as a click handler and draws an icon button with the shared back-button content.
 */
package app.runcontrol;

import app.actions.ActionDispatcher;
import app.handlers.RequestAction;
import app.overlay.RiskGateCardUiKt;
import app.ui.screen.RunsScreenKt;

import kotlin.Unit;

/**
 * Compose 内容：kind 0 为确认卡，其余为返回按钮。
 */
public final class OverlayContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object state;

    public OverlayContent(Object state, int kind) {
        this.kind = kind;
        this.state = state;
    }
    @Override
    public final Object invoke(Object local, Object local1) {
        switch (kind) {
            case 0: {
                androidx.compose.runtime.Composer currentComposer = (androidx.compose.runtime.Composer) local;
                // Low two flag bits equal to 2 mean no input changed; if the composer also allows
                // skipping, the whole body is skipped.
                if ((((Number) local1).intValue() & 3) == 2 && currentComposer.getSkipping()) {
                    currentComposer.skipToGroupEnd();
                } else {
                    RiskGateOverlay overlay = (RiskGateOverlay) state;
                    RiskGateRequest request = (RiskGateRequest) A2.c_2.n(overlay.broker.pending, currentComposer).getValue();

                    // 仅在存在待决策请求时显示确认卡
                    if (request != null) {
                        // Each callback sits in its own replace group with a fixed key, so its
                        // remembered slot keeps a stable position across recompositions.
                        currentComposer.startReplaceGroup(1794502572);
                        // The non-short-circuit | runs both changed calls every time, keeping the
                        // composer's slot reads in the same order on each pass; the callback is
                        // rebuilt when the overlay or request changed or nothing was remembered
                        // yet.
                        boolean allowChanged = currentComposer.changed(overlay) | currentComposer.changed(request);
                        Object allowLambdaImpl = currentComposer.rememberedValue();
                        Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
                        if (allowChanged || allowLambdaImpl == empty) {
                            // Allow uses SwitchAction kind 0, which approves the request's run id.
                            allowLambdaImpl = new SwitchAction(overlay, request, 0);
                            currentComposer.updateRememberedValue(allowLambdaImpl);
                        }
                        kotlin.jvm.functions.Function0 allowLambda = (kotlin.jvm.functions.Function0) allowLambdaImpl;
                        currentComposer.endReplaceGroup();
                        currentComposer.startReplaceGroup(1794504875);
                        boolean rejectChanged = currentComposer.changed(overlay) | currentComposer.changed(request);
                        Object rejectLambdaImpl = currentComposer.rememberedValue();
                        if (rejectChanged || rejectLambdaImpl == empty) {
                            // Reject uses ActionDispatcher with kind 1, built from the same
                            // overlay and request.
                            rejectLambdaImpl = new ActionDispatcher(overlay, request, 1);
                            currentComposer.updateRememberedValue(rejectLambdaImpl);
                        }
                        kotlin.jvm.functions.Function0 rejectLambda = (kotlin.jvm.functions.Function0) rejectLambdaImpl;
                        currentComposer.endReplaceGroup();
                        currentComposer.startReplaceGroup(1794507180);
                        boolean editChanged = currentComposer.changed(overlay) | currentComposer.changed(request);
                        Object editLambdaImpl = currentComposer.rememberedValue();
                        if (editChanged || editLambdaImpl == empty) {
                            editLambdaImpl = new RequestAction(overlay, request, 5);
                            currentComposer.updateRememberedValue(editLambdaImpl);
                        }
                        kotlin.jvm.functions.Function0 editLambda = (kotlin.jvm.functions.Function0) editLambdaImpl;
                        currentComposer.endReplaceGroup();
                        RiskGateCardUiKt.RiskGateCardUi(request, allowLambda, rejectLambda, editLambda, currentComposer, 0);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer currentComposer = (androidx.compose.runtime.Composer) local;
                if ((((Number) local1).intValue() & 3) == 2 && currentComposer.getSkipping()) {
                    currentComposer.skipToGroupEnd();
                } else {
                    androidx.compose.runtime.internal.ComposableLambda backButtonLambda = RunsScreenKt.backButtonLambda;
                    // The state object becomes the button's click handler; the last two integers
                    // go to IconButton as they stand.
                    androidx.compose.material3.IconButtonKt.IconButton((kotlin.jvm.functions.Function0) state, null, false, null, null, backButtonLambda, currentComposer, 196608, 30);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
