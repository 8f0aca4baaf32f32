package app.ui.screen;

import app.ui.prompt.PromptContent;

/**
 * Draws the plugin market text with the captured content as the slot body.
 */
public final class ComposeSlotInvoker implements S7.o_2 {

    public final S7.a_2<D7.D_2> content;

    public ComposeSlotInvoker(S7.a_2<D7.D_2> content) {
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
            S7.a_2<D7.D_2> content = this.content;
            T.F_2.b(
                    PluginScreenComposables.pluginMarketText,
                    null,
                    e0.b_2.b(
                            -279671520,
                            new PromptContent(content, 1),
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
