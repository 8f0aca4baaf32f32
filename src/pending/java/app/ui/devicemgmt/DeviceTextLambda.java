/*
 * Captures a ModelSelectButton call's text, size and flags, and replays it on invoke. The first
 * argument must be a Composer, and the second is ignored.
 */
package app.ui.devicemgmt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

/**
 * Replays ModelSelectButton with the captured text and size. changed gets bit 0 set, e.g. 2
 * becomes 3, and defaults is unchanged.
 */
public final class DeviceTextLambda implements Function2 {
    public final String text;
    public final float size;
    public final int changed;
    public final int defaults;

    public DeviceTextLambda(String text, float size, int changed, int defaults) {
        this.text = text;
        this.size = size;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // Unlike the ToggleIndicator replays, no fields are copied to locals first, so text, size
        // and defaults go straight from the fields into the call.
        DeviceMgmtAdvancedFilterSheetKt.ModelSelectButton(text, size, composer, flags, defaults);
        return Unit.INSTANCE;
    }
}
