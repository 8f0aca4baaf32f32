/*
 * Replays ProjectItemComposables.ScrollablePager with the pager state, page, list state and
 * modifier captured at construction. invoke uses its first argument as the Composer and ignores
 * the second. The saved changed flags get their lowest bit set and pass through updateChangedFlags
 * before the call.
 */
package app.ui.screen;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScrollablePagerLambda implements Function2 {
    public final PagerState pagerState;
    /**
     * Forwarded without any range check here.
     */
    public final int page;
    public final LazyListState scroller;
    public final Modifier modifier;
    public final int changed;

    public ScrollablePagerLambda(PagerState pagerState, int page, LazyListState scroller, Modifier modifier, int changed) {
        this.pagerState = pagerState;
        this.page = page;
        this.scroller = scroller;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ProjectItemComposables.ScrollablePager(pagerState, page, scroller, modifier, (Composer) composer, flags);
        return Unit.INSTANCE;
    }
}
