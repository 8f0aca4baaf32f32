/*
 * Wraps the back, refresh and add-device singletons in ComposableLambdaImpl holders once, when the
 * class is first loaded. Each holder gets its own fixed integer and false, and these fields are
 * final, so every reader shares the same three holders.
 */
package app.ui.devicemgmt;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class ButtonLambdas {
    public static final ComposableLambdaImpl backButtonLambda;
    public static final ComposableLambdaImpl refreshButtonLambda;
    public static final ComposableLambdaImpl addDeviceButtonLambda;

    static {
        BackButtonLambda back = BackButtonLambda.INSTANCE;
        // Each wrapper is given a different integer from the other two, and those integers must
        // stay as written.
        backButtonLambda = new ComposableLambdaImpl(back, 1435642679, false);
        RefreshButtonLambda refresh = RefreshButtonLambda.INSTANCE;
        refreshButtonLambda = new ComposableLambdaImpl(refresh, -271609504, false);
        AddDeviceButtonLambda addDevice = AddDeviceButtonLambda.INSTANCE;
        addDeviceButtonLambda = new ComposableLambdaImpl(addDevice, 910623231, false);
    }
}
