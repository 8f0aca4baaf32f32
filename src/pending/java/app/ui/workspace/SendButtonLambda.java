/*
 * Draws a send icon with a fixed string and a g_2.m modifier of 15, and colors it from one
 * WorkspaceDeviceItem's status.
 */
package app.ui.workspace;

import T.w1_2;
import app.ui.screen.DeviceStatus2;
import app.ui.screen.WorkspaceDeviceItem;

public final class SendButtonLambda implements kotlin.jvm.functions.Function2 {
    public final  WorkspaceDeviceItem state;

    public SendButtonLambda(WorkspaceDeviceItem state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Any status other than DeviceStatus2.OFFLINE, including null, uses p0.w_2.c. OFFLINE
            // alone uses the fixed color literal.
            w1_2.a(Q.A0_2.a(), "\u53d1\u9001", androidx.compose.foundation.layout.g_2.m(androidx.compose.ui.Modifier.Companion, 15), this.state.status != DeviceStatus2.OFFLINE ? p0.w_2.c : A0.M_2.d(4291941851L), composer, 432, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
