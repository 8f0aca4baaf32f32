/*
 * Shared singleton composable body that draws the MoreIcons icon with a content description and no
 * modifier or tint.
 */
package app.ui;

import androidx.compose.runtime.Composer;

import app.icons.MoreIcons;
import app.material.Image2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MoreButtonContent implements Function2 {
    public static final MoreButtonContent INSTANCE = new MoreButtonContent();

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        // If the mask's low two bits equal 2 and the Composer may skip, the group is skipped;
        // otherwise the icon is drawn.
        if ((((Number) p1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Image2.Icon(MoreIcons.icon(), "更多", null, 0L, composer, 48, 12);
        }
        return Unit.INSTANCE;
    }
}
