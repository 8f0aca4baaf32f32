/*
 * Negates a value derived from pageH and passes it, with cardMarginPx, onward.
 */
package app.ui.screen

/** 嵌套滚动预处理：按偏移量的反方向滚动列表 */
internal suspend fun ConsoleBannerFlingContinuation(cardMarginPx: androidx.compose.foundation.lazy.LazyListState, pageH: Long) {
    val velocityPx = -o0.c_2.f(pageH)
    B1.g_2.N(cardMarginPx, velocityPx)
}
