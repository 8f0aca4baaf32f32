/*
 * Negates a value derived from pageH and passes it, with cardMarginPx, onward.
 */
package app.ui.screen

import androidx.compose.foundation.gestures.scrollBy

/** 嵌套滚动预处理：按偏移量的反方向滚动列表 */
internal suspend fun ConsoleBannerFlingContinuation(cardMarginPx: androidx.compose.foundation.lazy.LazyListState, pageH: Long) {
    // pageH is a packed Offset; its low 32 bits hold y.
    val velocityPx = -Float.fromBits(pageH.toInt())
    cardMarginPx.scrollBy(velocityPx)
}
