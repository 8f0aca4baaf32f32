package app.ui.devicemgmt;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class FilterActionButtonLambda implements Function2 {
    public final String label;
    public final boolean selected;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int changed;

    /**
     * Parameter order differs from the field order and from FilterActionButton's order. changed comes
     * first and label and selected come last, so callers must pass arguments in this order.
     */
    public FilterActionButtonLambda(int changed, Function0 onClick, Modifier modifier, String label, boolean selected) {
        this.label = label;
        this.selected = selected;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // Bit 0 is set before forwarding, e.g. 2 becomes 3.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        DeviceMgmtAdvancedFilterSheetKt.FilterActionButton(label, selected, onClick, modifier, composer, flags);
        return Unit.INSTANCE;
    }
}
