package app.runcontrol;

import app.actions.ActionDispatcher;
import app.handlers.RequestAction;
import app.overlay.RiskGateCardUiKt;
import app.ui.screen.RunsScreenKt;

import D7.D_2;

/**
 * Compose 内容：kind 0 为确认卡，其余为返回按钮。
 */
public final class OverlayContent implements S7.o_2 {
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
                W.k currentComposer = (W.k) local;
                // When the low two bits of the flags equal 2 and t() is true, only x() runs and
                // nothing below is drawn.
                if ((((Number) local1).intValue() & 3) == 2 && currentComposer.t()) {
                    currentComposer.x();
                } else {
                    RiskGateOverlay overlay = (RiskGateOverlay) state;
                    RiskGateRequest request = (RiskGateRequest) A2.c_2.n(overlay.broker.pending, currentComposer).getValue();

                    // 仅在存在待决策请求时显示确认卡
                    if (request != null) {
                        currentComposer.K(1794502572);
                        // Plain | runs both k and J on every pass. A new SwitchAction is built
                        // only when either reports a change or f() returns the empty marker;
                        // otherwise the stored instance is reused.
                        boolean allowChanged = currentComposer.k(overlay) | currentComposer.J(request);
                        Object allowLambdaImpl = currentComposer.f();
                        W.k.a_2.a empty = W.k.a_2.a;
                        if (allowChanged || allowLambdaImpl == empty) {
                            allowLambdaImpl = new SwitchAction(overlay, request, 0);
                            currentComposer.D(allowLambdaImpl);
                        }
                        S7.a_2 allowLambda = (S7.a_2) allowLambdaImpl;
                        currentComposer.C();
                        // Reject and edit follow the same K, f, D, C pattern with their own keys,
                        // using ActionDispatcher kind 1 and RequestAction kind 5.
                        currentComposer.K(1794504875);
                        boolean rejectChanged = currentComposer.k(overlay) | currentComposer.J(request);
                        Object rejectLambdaImpl = currentComposer.f();
                        if (rejectChanged || rejectLambdaImpl == empty) {
                            rejectLambdaImpl = new ActionDispatcher(overlay, request, 1);
                            currentComposer.D(rejectLambdaImpl);
                        }
                        S7.a_2 rejectLambda = (S7.a_2) rejectLambdaImpl;
                        currentComposer.C();
                        currentComposer.K(1794507180);
                        boolean editChanged = currentComposer.k(overlay) | currentComposer.J(request);
                        Object editLambdaImpl = currentComposer.f();
                        if (editChanged || editLambdaImpl == empty) {
                            editLambdaImpl = new RequestAction(overlay, request, 5);
                            currentComposer.D(editLambdaImpl);
                        }
                        S7.a_2 editLambda = (S7.a_2) editLambdaImpl;
                        currentComposer.C();
                        // Approve is SwitchAction kind 0, which submits true for the run id.
                        RiskGateCardUiKt.drawGroup(request, allowLambda, rejectLambda, editLambda, currentComposer, 0);
                    }
                }
                return D_2.a;
            }
            default: {
                W.k currentComposer = (W.k) local;
                if ((((Number) local1).intValue() & 3) == 2 && currentComposer.t()) {
                    currentComposer.x();
                } else {
                    e0.a_2 backButtonLambda = RunsScreenKt.backButtonLambda;
                    // state is passed as the first argument and must be an S7.a_2.
                    T.v1_2.b((S7.a_2) state, null, false, null, null, backButtonLambda, currentComposer, 196608, 30);
                }
                return D_2.a;
            }
        }
    }
}
