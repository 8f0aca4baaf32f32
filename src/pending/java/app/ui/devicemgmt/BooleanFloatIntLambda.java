/*
 * Holds one ToggleIndicator call's arguments in final fields and replays that call when invoked as
 * a Function2. The first invoke argument is cast to Composer, so any other type throws, and the
 * second argument is never read.
 */
package app.ui.devicemgmt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

/**
 * Replays one ToggleIndicator call with a new composer. Flags get bit 0 set, e.g. 2 becomes 3,
 * while defaults is passed through unchanged.
 */
public final class BooleanFloatIntLambda implements Function2 {
    public final boolean enabled;
    public final float value;
    public final int changed;
    public final int defaults;

    public BooleanFloatIntLambda(boolean enabled, float value, int changed, int defaults) {
        this.enabled = enabled;
        this.value = value;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // The OR comes before the update, so bit 0 is always part of what updateChangedFlags
        // receives, whatever changed held.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        float value = this.value;
        int defaults = this.defaults;
        AppComponentsKt.ToggleIndicator(enabled, value, composer, flags, defaults);
        return Unit.INSTANCE;
    }
}
