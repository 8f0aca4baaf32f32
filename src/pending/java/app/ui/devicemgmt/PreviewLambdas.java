/*
 * Holds one prebuilt composable lambda that wraps the CloseButtonLambda singleton, created once in
 * the static initializer.
 */
package app.ui.devicemgmt;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class PreviewLambdas {
    public static final ComposableLambdaImpl closeButtonLambda;

    static {
        CloseButtonLambda content = CloseButtonLambda.INSTANCE;
        // The wrapper is built once, so every reader of this field shares the same instance.
        closeButtonLambda = new ComposableLambdaImpl(-1371371170, false, content);
    }
}
