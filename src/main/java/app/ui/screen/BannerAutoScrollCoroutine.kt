/*
 * Advances a pager one page every four seconds, looping until its coroutine is cancelled.
 */
package app.ui.screen

import androidx.compose.foundation.pager.PagerState

internal suspend fun BannerAutoScrollCoroutine(
    pageCount: Int,
    autoScroll: Boolean,
    pagerState: PagerState,
) {
    // With zero or one page, or auto-scroll off, returns at once and never loops.
    if (pageCount <= 1 || !autoScroll) return
    while (true) {
        kotlinx.coroutines.delay(4000)
        pagerState.animateScrollToPage(pagerState.currentPage + 1)
    }
}
