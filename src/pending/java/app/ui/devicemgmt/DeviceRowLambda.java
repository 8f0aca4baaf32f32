package app.ui.devicemgmt;

import androidx.compose.ui.Modifier;
import core.UnitValue;
import app.functions.BinaryFunction;
import app.functions.NullaryFunction;
import recompose.ChangedFlags;
import runtime.ComposerHandle;

public final class DeviceRowLambda implements BinaryFunction {
    public final String label;
    public final boolean selected;
    public final NullaryFunction onClick;
    public final Modifier modifier;
    public final int changed;

    /**
     * Parameter order differs from the field order and from FilterOption's order. changed comes
     * first and label and selected come last, so callers must pass arguments in this order.
     */
    public DeviceRowLambda(int changed, NullaryFunction onClick, Modifier modifier, String label, boolean selected) {
        this.label = label;
        this.selected = selected;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        ComposerHandle composer = (ComposerHandle) o;
        // Bit 0 is set before forwarding, e.g. 2 becomes 3.
        int flags = ChangedFlags.update(changed | 1);
        String label = this.label;
        NullaryFunction onClick = this.onClick;
        Modifier modifier = this.modifier;
        DeviceMgmtAdvancedFilterSheetKt.FilterOption(label, selected, onClick, modifier, composer, flags);
        return UnitValue.INSTANCE;
    }
}
