/*
 * Keeps one FlagIndicator call's boolean, modifier and flags, and repeats that call with whatever
 * Composer is passed first. The second invoke argument is unused.
 */
package app.ui.devicemgmt;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

/**
 * Replays FlagIndicator with the captured flag and modifier. Bit 0 is set on changed, e.g. 4
 * becomes 5.
 */
public final class ModifierFlagLambda implements Function2 {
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
        Composer composer = (Composer) o;
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // modifier is forwarded exactly as it was captured, with no default put in its place.
        AppComponentsKt.FlagIndicator(flag, modifier, composer, flags);
        return Unit.INSTANCE;
    }
}
