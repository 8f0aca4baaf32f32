/*
 * Click action that resolves the captured risk-gate request through the broker, passing the
 * request's id and false. The id is read from the request each time the action runs.
 */
package app.ui.screen;

import app.runcontrol.RiskGateBroker;
import app.runcontrol.RiskGateRequest;
import app.runcontrol.UserChoice;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UserSendAction implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final RiskGateBroker client;
    public final RiskGateRequest request;

    /**
     * The request parameter is stored in the request field and broker in client; i picks the
     * branch in invoke.
     */
    public UserSendAction(RiskGateBroker broker, RiskGateRequest controller, int i) {
        this.variant = i;
        this.client = broker;
        this.request = controller;
    }

    @Override
    public final Object invoke() {
        RiskGateBroker client = this.client;
        RiskGateRequest request = this.request;
        switch (this.variant) {
            case 0: {
                UserChoice source = UserChoice.USER;
                client.resolve(request.getId(), false);
                return Unit.INSTANCE;
            }
            default: {
                UserChoice source = UserChoice.USER;
                client.resolve(request.getId(), false);
                return Unit.INSTANCE;
            }
        }
    }
}
