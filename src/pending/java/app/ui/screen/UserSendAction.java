package app.ui.screen;

import app.runcontrol.ControlSource;
import app.runcontrol.Controller;
import app.runcontrol.RiskGateBroker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click handler that resolves the captured controller's request through the broker. Both variants
 * pass the request id together with false.
 */
public final class UserSendAction implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final RiskGateBroker client;
    public final Controller request;

    public UserSendAction(RiskGateBroker broker, Controller controller, int i) {
        this.variant = i;
        this.client = broker;
        this.request = controller;
    }

    @Override
    public final Object invoke() {
        RiskGateBroker client = this.client;
        Controller request = this.request;
        switch (this.variant) {
            case 0: {
                ControlSource source = ControlSource.USER;
                client.resolve(request.id, false);
                return Unit.INSTANCE;
            }
            default: {
                ControlSource source = ControlSource.USER;
                client.resolve(request.id, false);
                return Unit.INSTANCE;
            }
        }
    }
}
