/*
 * Composable body that reads the held item's label and the color passed at construction, then
 * draws them in one call on each run where the composer is not skipping; no state is stored or
 * shared.
 */
package app.ui.screen;

import agent.tools.ChatFilesBrowser;

/**
 * Shows an item's label with the text color from the passed colors and the style from
 * composer.z(T.M5_2.a_5). item must be non-null.
 */
public final class AppTitleContent implements kotlin.jvm.functions.Function2 {
    public final ChatFilesBrowser.NamedItem item;
    public final androidx.compose.material3.ColorScheme colors;

    public AppTitleContent(ChatFilesBrowser.NamedItem item, androidx.compose.material3.ColorScheme colors) {
        this.item = item;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        // With a changed word of 6, 6 & 3 is 2, so a skipping composer jumps to the group end and
        // item is never read; a word of 7 gives 3 and always draws.
        if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String label = item.label;
            P0.E_2 style = ((androidx.compose.material3.Typography) composer.consume(T.M5_2.a_5)).o;
            T.G5_2.b(label, null, colors.s, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, style,
                    composer, 0, 3120, 55290);
        }
        return kotlin.Unit.INSTANCE;
    }
}
