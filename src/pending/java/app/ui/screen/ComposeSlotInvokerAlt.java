package app.ui.screen;

import app.runcontrol.OverlayContent;

/**
 * Draws the Bluetooth share lambda with the captured content as the slot body.
 */
public final class ComposeSlotInvokerAlt implements S7.o_2 {

    public final S7.a_2<D7.D_2> content;

    public ComposeSlotInvokerAlt(S7.a_2<D7.D_2> content) {
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        W.k composer2 = (W.k) composer;
        // When the low two bits of flags equal 2 and composer2.t() is true, only composer2.x()
        // runs and nothing is drawn.
        if ((((Number) flags).intValue() & 3) == 2 && composer2.t()) {
            composer2.x();
        } else {
            T.F_2.b(
                    ScreenComposables.bluetoothShareLambda,
                    null,
                    e0.b_2.b(
                            -1954382781,
                            new OverlayContent(this.content, 1),
                            composer2
                    ),
                    null,
                    0.0f,
                    null,
                    null,
                    composer2,
                    390,
                    250
            );
        }
        return D7.D_2.a;
    }
}
