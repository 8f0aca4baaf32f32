package app.ui.devicemgmt;

import lambda.ComposableContent;

public final class PreviewLambdas {
    public static final ComposableContent closeButtonLambda;

    static {
        CloseButtonLambda content = CloseButtonLambda.INSTANCE;
        // Built once at class load, so every user shares this one wrapper.
        closeButtonLambda = new ComposableContent(content, -1371371170, false);
    }
}
