/*
 * Shared singleton composable body that draws the ScrollToBottomIcons icon at size 22 with a
 * content description and no tint.
 */
package app.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.icons.ScrollToBottomIcons;
import app.material.Image2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScrollToBottomContent implements Function2 {
    public static final ScrollToBottomContent INSTANCE = new ScrollToBottomContent();

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        // If the mask's low two bits equal 2 and the Composer may skip, the group is skipped;
        // otherwise the icon is drawn again.
        if ((((Number) p1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Image2.Icon(ScrollToBottomIcons.icon(), "滚动到对话底部", SizeKt.size(Modifier.Companion, 22), 0L, composer, 432, 8);
        }
        return Unit.INSTANCE;
    }
}
