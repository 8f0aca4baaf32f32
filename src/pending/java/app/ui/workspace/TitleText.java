/*
 * Draws the stored title with Text.drawText, unless p2's low two bits are 2 and the composer is
 * skipping. It supplies a font weight, a text style and a modifier that PlainTextContent leaves
 * null or unset.
 */
package app.ui.workspace;

import components.Text;
import kotlin.jvm.functions.Function2;

public final class TitleText implements Function2 {
    public final String $title;

    public TitleText(String $title) {
        // The title is drawn exactly as given on every invoke that does not skip.
        this.$title = $title;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The weight, modifier and style are looked up or built fresh on each drawing pass,
            // and none of them is cached in a field.
            androidx.compose.ui.text.font.FontWeight fontWeight = U0.l_2.v;
            androidx.compose.ui.Modifier modifier = androidx.compose.foundation.layout.g_2.e(androidx.compose.ui.Modifier.Companion, 1.0F);
            a1.h_2 textStyle = new a1.h_2(3);
            Text.drawText(this.$title, modifier, 0L, 0L, null, fontWeight, null, 0L, null, textStyle, 0L, 0, false, 0, 0, null, null, composer, 196656, 0, 130524);
        }
        return kotlin.Unit.INSTANCE;
    }
}
