/*
 * Returns a Boolean that is true when the first visible item is index 0 and its scroll offset is
 * at most threshold truncated to int. For example, a threshold of 12.9 allows offsets up to 12.
 */
package app.ui.screen;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

public final class IsEmptyAndFitsCheck implements Function0 {
    public final LazyListState scroller;
    public final float threshold;

    public IsEmptyAndFitsCheck(LazyListState scroller, float threshold) {
        this.scroller = scroller;
        this.threshold = threshold;
    }

    @Override
    public final Object invoke() {
        return scroller.getFirstVisibleItemIndex() == 0 && scroller.getFirstVisibleItemScrollOffset() <= (int) threshold;
    }
}
