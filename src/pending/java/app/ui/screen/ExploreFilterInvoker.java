package app.ui.screen;

import com.garroro.app.data.explore.ExploreBoundsParser;

import java.util.Map;

/**
 * Re-invokes renderSnapshot with the captured frame, params and callback.
 */
public final class ExploreFilterInvoker implements S7.o_2 {

    public final ExploreBoundsParser.Frame filterState;

    public final Map params;

    public final S7.p_2 onAction;

    public final int changed;

    public ExploreFilterInvoker(ExploreBoundsParser.Frame frame, Map map, S7.p_2 ternaryFunction, int i) {
        this.filterState = frame;
        this.params = map;
        this.onAction = ternaryFunction;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The incoming changed value is unused; only the captured value with bit 0 set is passed
        // on.
        W.k composer2 = (W.k) composer;
        ((Integer) changed).getClass();
        int updatedFlags = A0.w_2.F(this.changed | 1);
        Map map = this.params;
        S7.p_2 ternaryFunction = this.onAction;
        ExploreCardsKt.renderSnapshot(this.filterState, map, ternaryFunction, composer2, updatedFlags);
        return D7.D_2.a;
    }
}
