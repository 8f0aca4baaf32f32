/*
 * Matches BooleanFloatIntLambda field for field and makes the same ToggleIndicator call, so a
 * change to one class's forwarding leaves the other as it was. invoke casts its first argument to
 * Composer and ignores the second.
 */
package app.ui.devicemgmt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

/**
 * Replays one ToggleIndicator call. Bit 0 is added to changed, e.g. 12 becomes 13, and defaults is
 * left as captured.
 */
public final class BooleanFloatIntLambdaCopy implements Function2 {
    public final boolean enabled;
    public final float value;
    public final int changed;
    public final int defaults;

    public BooleanFloatIntLambdaCopy(boolean enabled, float value, int changed, int defaults) {
        this.enabled = enabled;
        this.value = value;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // changed is read from the field on every invoke and is never written back, so repeated
        // replays all start from the captured value.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        float value = this.value;
        int defaults = this.defaults;
        AppComponentsKt.ToggleIndicator(enabled, value, composer, flags, defaults);
        return Unit.INSTANCE;
    }
}
