/*
 * Shared singleton composable body that draws the BackIcons icon through Image2.Icon with a
 * content description and no modifier or tint.
 */
package app.ui;

import androidx.compose.runtime.Composer;

import app.icons.navigation.BackIcons;
import app.material.Image2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BackButtonContent implements Function2 {
    public static final BackButtonContent INSTANCE = new BackButtonContent();

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        // If the mask's low two bits equal 2 and the Composer may skip, the group is skipped;
        // otherwise the icon is drawn again.
        if ((((Number) p1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Image2.Icon(BackIcons.icon(), "返回上一界面", null, 0L, composer, 48, 12);
        }
        return Unit.INSTANCE;
    }
}
