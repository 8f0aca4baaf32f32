/*
 * Packs many one-argument callbacks into a single class. Each instance holds a receiver object and
 * an integer selector. invoke casts both the receiver and the argument to the types that selector
 * expects, then runs that branch. A mismatched target or argument fails with ClassCastException at
 * call time, so every kind must be built with a matching target type.
 */
package com.garroro.app.data.explore

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.lifecycle.viewModelScope
import app.crawl.UiNode
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.lormerex.lormerex.core.image.ImageWrapper
import org.lormerex.lormerex.core.ui.attribute.CalendarViewAttributes
import org.lormerex.lormerex.core.ui.attribute.ConsoleViewAttributes
import org.lormerex.lormerex.core.ui.attribute.ImageViewAttributes
import org.lormerex.lormerex.core.ui.attribute.NumberPickerAttributes
import org.lormerex.lormerex.core.ui.attribute.RadioGroupAttributes
import org.lormerex.lormerex.core.ui.attribute.SearchViewAttributes
import org.lormerex.lormerex.core.ui.attribute.TabLayoutAttributes
import org.lormerex.lormerex.core.ui.attribute.ToggleButtonAttributes
import org.lormerex.lormerex.core.ui.attribute.ViewAttributes
import org.lormerex.lormerex.core.ui.attribute.WebViewAttributes
import org.lormerex.lormerex.runtime.api.augment.images.Images
import org.lormerex.lormerex.storage.history.HistoryEntities
import org.lormerex.lormerex.ui.storage.VersionHistoryActivity
import org.lormerex.lormerex.util.IntentUtils
import org.lormerex.lormerex.util.RhinoUtils
import org.mozilla.javascript.Context
import app.ui.screen.MainViewModel
import app.ui.screen.ProjectWorkspaceViewModel
import app.ui.screen.WorkspaceGitCommitItem
import app.scrollstep.internal.CropOverlay
import androidx.compose.runtime.MutableFloatState

/**
 * Single-argument function shared by several call sites; [kind] selects
 * which body runs against the captured [target].
 */
class ExploreLambda(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    /**
     * Branches 2 to 9 and 11 to 15 pass the cast target and argument straight to static helpers
     * and return their result unchanged.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Returns true only when the node is not busy, pending or blocked and has a null failure.
        // The target is cast but not otherwise used.
        0 -> (target as ScreenCrawler).let { p1 as UiNode; !(p1.busy || p1.pending || p1.blocked || p1.failure != null) }
        // The keyboard scope is only cast. The captured no-argument function runs, and the branch
        // yields Unit.
        1 -> { p1 as KeyboardActionScope; (target as Function0<*>).invoke(); Unit }
        2 -> CalendarViewAttributes.b1(target as CalendarViewAttributes, p1 as String?)
        3 -> ConsoleViewAttributes.f1(target as ConsoleViewAttributes, p1 as String?)
        4 -> ImageViewAttributes.S0(target as ImageViewAttributes, p1 as String?)
        5 -> NumberPickerAttributes.p1(target as NumberPickerAttributes, p1 as String?)
        6 -> RadioGroupAttributes.h1(target as RadioGroupAttributes, p1 as String?)
        7 -> SearchViewAttributes.h1(target as SearchViewAttributes, p1 as String?)
        8 -> TabLayoutAttributes.f1(target as TabLayoutAttributes, p1 as String?)
        9 -> ToggleButtonAttributes.g2(target as ToggleButtonAttributes, p1 as String?)
        // Here the target is itself a function, and it is passed after the string argument.
        10 -> (target as Function1<Any?, Any?>).let { p1 as String?; ViewAttributes.M(p1, it) }
        11 -> WebViewAttributes.c1(target as WebViewAttributes, p1 as String?)
        12 -> Images.q0(target as ImageWrapper, p1)
        13 -> VersionHistoryActivity.y(target as VersionHistoryActivity, p1 as HistoryEntities.FileEntry?)
        14 -> IntentUtils.c(target as IntentUtils.ExceptionHolder, p1 as Throwable?)
        15 -> RhinoUtils.h(target, p1 as Context?)
        // Multiplies by the overlay scale and truncates toward zero. For example, 10.5 × 2.0 =
        // 21.0 gives 21, and 1.9 × 1.0 gives 1.
        16 -> ((p1 as Float) * (target as CropOverlay).scale).toInt()
        // Adds the argument to the stored size and clamps the sum to 8 through 32. So 30 + 5 gives
        // 32, and 10 − 4 = 6 gives 8.
        17 -> { val v = p1 as Float; val fs = target as MutableFloatState; fs.floatValue = (fs.floatValue + v).coerceIn(8f, 32f); Unit }
        18 -> {
            val limit = p1 as Int
            val vm = target as MainViewModel
            val context = vm.context
            // A request of 750 becomes 500 and −3 becomes 0. The same clamped value goes to both
            // the preference and the UI state.
            val clamped = limit.coerceIn(0, 500)
            // Mode 0 is Context.MODE_PRIVATE. apply() writes to disk asynchronously, while the
            // state update below takes effect at once.
            context.getSharedPreferences("explorer_driver_prefs", 0).edit().putInt("dailyLimit", clamped).apply()
            vm.state.update { it.copy(dailyLimit = clamped) }
            Unit
        }
        else -> {
            // Every other kind, including negative values, lands here.
            val item = p1 as WorkspaceGitCommitItem
            val vm = target as ProjectWorkspaceViewModel
            // The revert runs in a coroutine that is cancelled when the view model is cleared.
            // This branch returns Unit before the revert finishes.
            vm.viewModelScope.launch { vm.revertCommit(item) }
            Unit
        }
    }
}
