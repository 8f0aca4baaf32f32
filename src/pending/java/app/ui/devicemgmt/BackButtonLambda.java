package app.ui.devicemgmt;

import core.UnitValue;
import app.functions.BinaryFunction;
import material.IconComponent;
import mirrored.BackIcon;
import runtime.ComposerHandle;
import app.ui.workspace.LogColors;

public final class BackButtonLambda implements BinaryFunction {
    public static final BackButtonLambda INSTANCE = new BackButtonLambda();

    @Override
    public final Object invoke(Object o, Object o1) {
        ComposerHandle composer = (ComposerHandle) o;
        // Skipped only when the low two bits of the flags are 2 and the composer is skipping. For
        // example, 2 skips, while 0 or 1 redraw.
        if ((((Number) o1).intValue() & 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            IconComponent.icon(BackIcon.get(), "返回", null, LogColors.colorTone5, composer, 3120, 4);
        }
        return UnitValue.INSTANCE;
    }
}
