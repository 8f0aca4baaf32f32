/*
 * When invoked, draws a fixed more icon tinted with DragPositioner.labelColor, skipping when
 * Compose allows. ComposableHolder wraps its shared instance.
 */
package app.ui.workspace;

import components.Image2;
import kotlin.jvm.functions.Function2;
import icons.MoreIcon;

public final class MoreLabelContent implements Function2 {
    public static final MoreLabelContent instance = new MoreLabelContent();

    public MoreLabelContent() {
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Unlike ClearLabelContent, no modifier is built here, and null is passed in its
            // place.
            Image2.drawImage(MoreIcon.icon(), "更多", null, DragPositioner.labelColor, composer, 3120, 4);
        }
        return kotlin.Unit.INSTANCE;
    }
}
