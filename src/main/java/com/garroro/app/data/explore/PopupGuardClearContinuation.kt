/*
 * Asks the guard to match the anchor's kind/value exactly and turns a miss into a failed Result.
 */
package com.garroro.app.data.explore

internal suspend fun PopupAnchor.clearOnDisplay(guard: suspend (DisplaySelector) -> Boolean): Result<Unit> {
    val hit = guard(DisplaySelector(kind, value, "exact"))
    return if (hit) Result.success(Unit) else Result.failure(IllegalStateException("关闭弹窗失败（后台屏）：锚点未命中 $kind/$value"))
}
