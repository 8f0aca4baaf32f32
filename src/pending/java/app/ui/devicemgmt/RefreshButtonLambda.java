package app.ui.devicemgmt;

import androidx.compose.ui.Modifier;
import core.UnitValue;
import app.functions.BinaryFunction;
import icons.RefreshIcon;
import material.IconComponent;
import runtime.ComposerHandle;
import app.ui.workspace.LogColors;
import vector.VectorIcon;

public final class RefreshButtonLambda implements BinaryFunction {
    public static final RefreshButtonLambda INSTANCE = new RefreshButtonLambda();

    @Override
    public final Object invoke(Object o, Object o1) {
        ComposerHandle composer = (ComposerHandle) o;
        // Same skip rule as the other icon buttons: low two bits equal to 2 plus a skipping
        // composer.
        if ((((Number) o1).intValue() & 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            VectorIcon icon = RefreshIcon.get();
            long tint = LogColors.colorTone1;
            // Unlike the close and back buttons, this passes a modifier built from the value 20,
            // and the trailing ints change to 3504 and 0 along with it.
            IconComponent.icon(icon, "刷新", androidx.compose.foundation.layout.g_2.m(Modifier.Companion, 20), tint, composer, 3504, 0);
        }
        return UnitValue.INSTANCE;
    }
}
