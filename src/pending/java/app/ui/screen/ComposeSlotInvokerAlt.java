/*
 * Composable lambda that, unless Compose can skip it, calls T.F_2.b with the Bluetooth share
 * lambda and a remembered composable lambda wrapping the stored content callback.
 */
package app.ui.screen;

import app.runcontrol.OverlayContent;

public final class ComposeSlotInvokerAlt implements kotlin.jvm.functions.Function2 {

    public final kotlin.jvm.functions.Function0<kotlin.Unit> content;

    public ComposeSlotInvokerAlt(kotlin.jvm.functions.Function0<kotlin.Unit> content) {
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        // Skips only when the low two bits equal 2, meaning nothing changed, and the composer
        // reports skipping; e.g. flags 2 skip, while flags 3 always recompose.
        if ((((Number) flags).intValue() & 3) == 2 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            // The wrapped lambda is remembered under its key with tracking enabled, so a new
            // content callback updates the same instance instead of creating a new one.
            T.F_2.b(
                    ScreenComposables.bluetoothShareLambda,
                    null,
                    androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-1954382781, true, new OverlayContent(this.content, 1), composer2, 54),
                    null,
                    0.0f,
                    null,
                    null,
                    composer2,
                    390,
                    250
            );
        }
        return kotlin.Unit.INSTANCE;
    }
}
