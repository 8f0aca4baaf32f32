/*
 * Restarts one of two single-argument composables. Kind 0 passes the captured value as a Modifier
 * to Indicator, and any other kind passes it as a String to TextLabel. The one Object slot must
 * match the kind, or the cast throws ClassCastException.
 */
package app.ui.devicemgmt;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.ui.screen.ExploreScreens;

public final class ModifierOrTextLambda implements Function2 {
    public final int kind;
    public final Object arg;
    public final int changed;

    /**
     * The captured value comes first and the kind last, which is the reverse of the field order.
     */
    public ModifierOrTextLambda(Object arg, int changed, int kind) {
        this.kind = kind;
        this.arg = arg;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int kind = this.kind;
        Composer composer = (Composer) o;
        switch (kind) {
            case 0:
                {
                    // Both branches compute the same flags; for example, changed 2 becomes 3
                    // before adjustment.
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    AppComponentsKt.Indicator((Modifier) arg, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ExploreScreens.TextLabel((String) arg, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
