package app.ui.devicemgmt;

import core.UnitValue;
import app.functions.BinaryFunction;
import icons.CloseIcon;
import material.IconComponent;
import runtime.ComposerHandle;
import app.ui.workspace.LogColors;

public final class CloseButtonLambda implements BinaryFunction {
    public static final CloseButtonLambda INSTANCE = new CloseButtonLambda();

    @Override
    public final Object invoke(Object o, Object o1) {
        ComposerHandle composer = (ComposerHandle) o;
        // Drawing is skipped only when the low two bits of the passed flags equal 2 and the
        // composer reports skipping. For example, 6 skips and 7 draws.
        if ((((Number) o1).intValue() & 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            IconComponent.icon(CloseIcon.get(), "关闭", null, LogColors.colorTone7, composer, 3120, 4);
        }
        return UnitValue.INSTANCE;
    }
}
