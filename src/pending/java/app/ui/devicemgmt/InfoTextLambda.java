package app.ui.devicemgmt;

import core.UnitValue;
import app.functions.BinaryFunction;
import material.TextComponent;
import runtime.ComposerHandle;
import app.ui.screen.AgentModelOption;

public final class InfoTextLambda implements BinaryFunction {
    public final AgentModelOption option;

    public InfoTextLambda(AgentModelOption option) {
        this.option = option;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        ComposerHandle composer = (ComposerHandle) o;
        // Skipped when the low two bits are 2 and the composer skips. Otherwise only option.label
        // is supplied, and every other text parameter stays at its null or zero value.
        if ((((Number) o1).intValue() & 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            TextComponent.text(option.label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                    131070);
        }
        return UnitValue.INSTANCE;
    }
}
