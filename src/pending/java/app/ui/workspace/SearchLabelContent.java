/*
 * When invoked, draws a fixed search icon tinted with DragPositioner.iconTint and with no
 * modifier, unless Compose may skip. SearchHolder wraps its single shared instance.
 */
package app.ui.workspace;

import components.Image2;
import kotlin.jvm.functions.Function2;
import icons.SearchIcon;

public final class SearchLabelContent implements Function2 {
    public static final SearchLabelContent instance = new SearchLabelContent();

    public SearchLabelContent() {
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        // For example, p2 = 6 skips only while getSkipping is true, and p2 = 1 always draws.
        if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Image2.drawImage(SearchIcon.icon(), "搜索", null, DragPositioner.iconTint, composer, 3120, 4);
        }
        return kotlin.Unit.INSTANCE;
    }
}
