package app.ui.screen;

import agent.tools.ChatFilesBrowser;

/**
 * Shows an item's label with the text color from the passed colors and the style from
 * composer.z(T.M5_2.a_5). item must be non-null.
 */
public final class AppTitleContent implements S7.o_2 {
    public final ChatFilesBrowser.NamedItem item;
    public final T.w0_2 colors;

    public AppTitleContent(ChatFilesBrowser.NamedItem item, T.w0_2 colors) {
        this.item = item;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        W.k composer = (W.k) o;
        if ((((Number) o1).intValue() & 3) == 2 && composer.t()) {
            composer.x();
        } else {
            String label = item.label;
            P0.E_2 style = ((T.L5_2) composer.z(T.M5_2.a_5)).o;
            T.G5_2.b(label, null, colors.s, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, style,
                    composer, 0, 3120, 55290);
        }
        return D7.D_2.a;
    }
}
