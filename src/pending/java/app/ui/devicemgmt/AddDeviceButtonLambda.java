/*
 * Stateless composable lambda, shared through a single INSTANCE, that draws an add-device icon
 * with a fixed tint and a fixed content description.
 */
package app.ui.devicemgmt;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import graphics.ColorValue;
import icons.AddDeviceIcon;
import material.IconComponent;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class AddDeviceButtonLambda implements Function2 {
    public static final AddDeviceButtonLambda INSTANCE = new AddDeviceButtonLambda();

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // For example, flags of 2 with a skipping composer jump to the group's end and draw
        // nothing, while flags of 3 always draw the icon.
        if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ImageVector icon = AddDeviceIcon.get();
            long tint = ColorValue.iconTint;
            // The modifier here is the one returned for Modifier.Companion and 20.
            IconComponent.icon(icon, "添加设备", androidx.compose.foundation.layout.g_2.m(Modifier.Companion, 20), tint, composer, 3504, 0);
        }
        return Unit.INSTANCE;
    }
}
