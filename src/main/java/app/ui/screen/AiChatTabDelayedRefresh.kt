/*
 * Suspends its caller through two animated scrolls to index 0, with a 100 ms pause between them.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.delay

/** 滚动到首项，延迟 100ms 后再滚动一次。 */
suspend fun AiChatTabDelayedRefresh(listState: LazyListState) {
    listState.animateScrollToItem(0)
    delay(100)
    listState.animateScrollToItem(0)
}
