package app.ui.devicemgmt;

import androidx.compose.ui.Modifier;
import core.UnitValue;
import app.functions.BinaryFunction;
import recompose.ChangedFlags;
import runtime.ComposerHandle;

/**
 * Replays FlagIndicator with the captured flag and modifier. Bit 0 is set on changed, e.g. 4
 * becomes 5.
 */
public final class ModifierFlagLambda implements BinaryFunction {
    public final boolean flag;
    public final Modifier modifier;
    public final int changed;

    public ModifierFlagLambda(boolean flag, Modifier modifier, int changed) {
        this.flag = flag;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        ComposerHandle composer = (ComposerHandle) o;
        int flags = ChangedFlags.update(changed | 1);
        AppComponentsKt.FlagIndicator(flag, modifier, composer, flags);
        return UnitValue.INSTANCE;
    }
}
