/*
 * Stateless composable lambda, shared through INSTANCE, that draws a back icon with a fixed
 * content description and tint. It skips drawing when the low two bits of the flags are 2 and the
 * composer is skipping.
 */
package app.ui.devicemgmt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import material.IconComponent;
import mirrored.BackIcon;
import androidx.compose.runtime.Composer;
import app.ui.workspace.LogColors;

public final class BackButtonLambda implements Function2 {
    public static final BackButtonLambda INSTANCE = new BackButtonLambda();

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Passes null for the modifier, unlike the add and refresh buttons, which pass a sized
            // modifier.
            IconComponent.icon(BackIcon.get(), "返回", null, LogColors.colorTone5, composer, 3120, 4);
        }
        return Unit.INSTANCE;
    }
}
