/*
 * Restarts one of two four-argument composables with values captured earlier, choosing the target
 * from kind when invoke runs. The four slots are cast to that target's parameter types, and the
 * Composer comes from the first invoke argument. In both branches the changed word gets its lowest
 * bit set before updateChangedFlags.
 */
package app.ui.devicemgmt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.ui.screen.AccountScreenKt;

/**
 * Kind 0 forwards two Strings and two Function1 callbacks to InputFields. Any other kind forwards
 * all four values as Function0 to ActionButtons. The values must match the kind, or the
 * casts fail on invoke.
 */
public final class DualForwardLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Function, not a narrower type, so one field can hold Function1 for kind 0 or Function0 for
     * the other branch.
     */
    public final Function third;
    public final Function fourth;
    public final int changed;

    public DualForwardLambda(Object first, Object second, Function third, Function fourth, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Only 0 selects InputFields; every other value, including negative ones, goes to
        // ActionButtons.
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    DeviceMgmtScreenKt.InputFields((String) first, (String) second, (Function1) third, (Function1) fourth, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) o;
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    AccountScreenKt.ActionButtons((Function0) first, (Function0) second, (Function0) third, (Function0) fourth, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
