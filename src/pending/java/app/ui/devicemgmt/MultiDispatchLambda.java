/*
 * Restarts one of three two-argument composables using a captured kind, two Object slots and a
 * change-flag word. invoke casts the slots to the parameters of the chosen target and passes the
 * Composer along with flags from changed with its lowest bit set. Only kinds 0 and 1 are matched
 * exactly, so every other value reaches the media card branch.
 */
package app.ui.devicemgmt;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import pages.WelcomeScreenKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.ui.screen.ConnectionStatus;
import app.ui.screen.DeviceBadge;
import screen.MediaDirectoryInfo;
import screen.MediaScreenKt;

/**
 * Kind 0 targets StatusBadge with a ConnectionStatus and a DeviceBadge. Kind 1 targets
 * WelcomeScreen with a Function0 and a Modifier. Any other kind targets MediaResultCard with
 * a MediaDirectoryInfo and a TernaryFunction. first and second must match the kind.
 */
public final class MultiDispatchLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int changed;

    /**
     * Parameter order starts with changed and ends with kind, unlike the field order, so callers
     * must pass changed first.
     */
    public MultiDispatchLambda(int changed, Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int kind = this.kind;
        Composer composer = (Composer) o;
        // For example, kind 1 casts first to Function0 and second to Modifier; passing
        // ConnectionStatus values with kind 1 fails at the cast.
        switch (kind) {
            case 0:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    DeviceComponentsKt.StatusBadge((ConnectionStatus) first, (DeviceBadge) second, composer, flags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    WelcomeScreenKt.WelcomeScreen((Function0) first, (Modifier) second, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // The second slot is cast to Function3, so it must be a three-argument
                    // function.
                    MediaScreenKt.MediaResultCard((MediaDirectoryInfo) first, (Function3) second, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
