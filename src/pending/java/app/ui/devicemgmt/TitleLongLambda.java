/*
 * Keeps the title, long value and flags of a LabeledValue call, and invoke repeats that call with
 * its first argument cast to Composer. The second argument is never read.
 */
package app.ui.devicemgmt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

/**
 * Replays LabeledValue with the captured title and long value. Flags get bit 0 set, e.g. 6 becomes
 * 7.
 */
public final class TitleLongLambda implements Function2 {
    public final String title;
    public final long value;
    public final int changed;

    public TitleLongLambda(String title, long value, int changed) {
        this.title = title;
        this.value = value;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // value stays a primitive long from constructor to call, so it is never boxed along the
        // way.
        AppComponentsKt.LabeledValue(title, value, composer, flags);
        return Unit.INSTANCE;
    }
}
