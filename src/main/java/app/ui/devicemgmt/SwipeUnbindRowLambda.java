/*
 * Replays a SwipeUnbindRow call with its captured key, checked flag, callbacks, modifier and row
 * content. invoke passes the Composer it receives, together with flags adjusted from changed with
 * its lowest bit set. The second invoke argument is ignored.
 */
package app.ui.devicemgmt;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class SwipeUnbindRowLambda implements Function2 {
    public final String swipeKey;
    public final boolean checked;
    public final Function1 onOpenChange;
    public final Function0 onUnbind;
    public final Modifier modifier;
    /**
     * Stored as ComposableLambdaImpl but cast to Function2 at the call, so the content is passed
     * on as an ordinary two-argument function.
     */
    public final ComposableLambdaImpl content;
    public final int changed;

    public SwipeUnbindRowLambda(String swipeKey, boolean checked, Function1 onOpenChange, Function0 onUnbind, Modifier modifier, ComposableLambdaImpl content, int changed) {
        this.swipeKey = swipeKey;
        this.checked = checked;
        this.onOpenChange = onOpenChange;
        this.onUnbind = onUnbind;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // Argument order follows the fields as declared, with the content slot placed just before
        // the Composer.
        SwipeUnbindKt.SwipeUnbindRow(swipeKey, checked, onOpenChange, onUnbind, modifier, (Function2) content, composer, flags);
        return Unit.INSTANCE;
    }
}
