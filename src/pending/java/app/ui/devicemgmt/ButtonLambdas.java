package app.ui.devicemgmt;

import lambda.ComposableContent;

public final class ButtonLambdas {
    public static final ComposableContent backButtonLambda;
    public static final ComposableContent refreshButtonLambda;
    public static final ComposableContent addDeviceButtonLambda;

    static {
        BackButtonLambda back = BackButtonLambda.INSTANCE;
        backButtonLambda = new ComposableContent(back, 1435642679, false);
        RefreshButtonLambda refresh = RefreshButtonLambda.INSTANCE;
        refreshButtonLambda = new ComposableContent(refresh, -271609504, false);
        AddDeviceButtonLambda addDevice = AddDeviceButtonLambda.INSTANCE;
        addDeviceButtonLambda = new ComposableContent(addDevice, 910623231, false);
    }
}
