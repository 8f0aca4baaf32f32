/*
 * Shared singleton composable body that draws the EmptyIcons icon with a null content description.
 */
package app.ui;

import androidx.compose.runtime.Composer;

import app.icons.EmptyIcons;
import app.material.Image2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmptyTitleContent implements Function2 {
    public static final EmptyTitleContent INSTANCE = new EmptyTitleContent();

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        // If the mask's low two bits equal 2 and the Composer may skip, the group is skipped.
        if ((((Number) p1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Image2.Icon(EmptyIcons.icon(), null, null, 0L, composer, 48, 12);
        }
        return Unit.INSTANCE;
    }
}
