/*
 * Compose restart lambda: it keeps the arguments of one renderSnapshot call so the runtime can
 * recompose that composable on its own with a new Composer.
 */
package app.ui.screen;

import com.garroro.app.data.explore.ExploreBoundsParser;

import java.util.Map;

/**
 * Re-invokes renderSnapshot with the captured frame, resolvedById and callback.
 */
public final class ExploreFilterInvoker implements kotlin.jvm.functions.Function2 {

    public final ExploreBoundsParser.Frame frame;

    public final Map resolvedById;

    public final kotlin.jvm.functions.Function3 onAction;

    public final int changed;

    public ExploreFilterInvoker(ExploreBoundsParser.Frame frame, Map map, kotlin.jvm.functions.Function3 ternaryFunction, int i) {
        this.frame = frame;
        this.resolvedById = map;
        this.onAction = ternaryFunction;
        // changed holds the flag bits the original call received.
        this.changed = i;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        ((Integer) changed).getClass();
        // The Integer the runtime passes in is not used; the saved flags are taken instead, with
        // bit 0 set to force recomposition, e.g. saved flags 6 become updateChangedFlags(7) so the
        // replayed call does not skip.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ExploreCardsKt.renderSnapshot(this.frame, this.resolvedById, this.onAction, composer2, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
