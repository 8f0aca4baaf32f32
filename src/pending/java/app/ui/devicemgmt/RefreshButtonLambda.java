/*
 * Stateless composable lambda, shared through INSTANCE, that draws a refresh icon with a sized
 * modifier, a fixed tint and a fixed description.
 */
package app.ui.devicemgmt;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import icons.RefreshIcon;
import material.IconComponent;
import androidx.compose.runtime.Composer;
import app.ui.workspace.LogColors;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class RefreshButtonLambda implements Function2 {
    public static final RefreshButtonLambda INSTANCE = new RefreshButtonLambda();

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // For example, flags of 6 give 6 & 3 = 2, so a skipping composer skips drawing; flags of 7
        // give 3, so the icon is drawn.
        if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ImageVector icon = RefreshIcon.get();
            long tint = LogColors.colorTone1;
            IconComponent.icon(icon, "刷新", androidx.compose.foundation.layout.g_2.m(Modifier.Companion, 20), tint, composer, 3504, 0);
        }
        return Unit.INSTANCE;
    }
}
