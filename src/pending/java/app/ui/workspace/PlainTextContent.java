/*
 * When invoked, draws one stored String with Text.drawText, passing null or zero for every other
 * argument. It skips when p2's low two bits are 2 and the composer is skipping.
 */
package app.ui.workspace;

import components.Text;
import kotlin.jvm.functions.Function2;

public final class PlainTextContent implements Function2 {
    public final String $text;

    /**
     * The text is kept as given and drawn again on every invoke that does not skip.
     */
    public PlainTextContent(String $text) {
        this.$text = $text;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;

        if ((((Number) p2).intValue() & 3) == 2
                && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Text.drawText(this.$text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        }
        return kotlin.Unit.INSTANCE;
    }
}
