/*
 * Packs eleven unrelated callbacks into one Function1 class and picks the body by the kind given
 * at construction: kinds 0 to 9 each have a branch, and any other value runs the last one. The
 * target and arg values are captured when the object is built, and p1 is supplied on each call.
 * Every branch casts its three values to the types it expects, so a kind built with the wrong
 * captured objects fails at the cast on its first call. Branches either forward to a helper and
 * return its result, or change state and return Unit.
 */
package app.work.db

import android.graphics.Canvas
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.sqlite.SQLiteConnection
import app.ui.screen.ExploreAssetsViewModel
import app.ui.screen.ExploreViewModel4
import app.ui.screen.SlotAnnotationRowData
import com.garroro.app.data.explore.AnnotationResolver
import com.garroro.app.data.explore.DisplaySelector
import com.garroro.app.data.explore.NodeFinder
import com.garroro.app.ui.component.scrollstep.StepComponent
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay
import kotlinx.coroutines.launch
import org.lormerex.lormerex.core.ui.attribute.WebViewAttributes
import org.lormerex.lormerex.rhino.TopLevelScope
import org.lormerex.lormerex.runtime.ScriptRuntime
import org.lormerex.lormerex.runtime.api.augment.lormerex.Lormerex
import org.lormerex.lormerex.runtime.api.augment.dialogs.Dialogs
import org.lormerex.lormerex.theme.app.ColorEntities
import org.lormerex.lormerex.theme.app.ColorHistoryDao_Impl
import org.mozilla.javascript.BaseFunction

class ActionLambda(
    private val target: Any?,
    private val arg: Any?,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val connection = p1 as SQLiteConnection
                (target as WorkDatabaseDao).insertAdapter.insert(connection, arg as WorkSpec)
                return Unit
            }
            1 -> return Lormerex.g(target as TopLevelScope, arg as String, p1 as Array<Any?>)
            2 -> return (target as NodeFinder).matchesQuery(p1 as AccessibilityNodeInfo, arg as DisplaySelector)
            3 -> {
                val selected = p1 as String
                (target as MutableState<String?>).value = selected
                (arg as MutableState<String?>).value = null
                return Unit
            }
            4 -> return WebViewAttributes.g1(target as WebViewAttributes, arg as ScriptRuntime, p1 as String)
            5 -> return Dialogs.Companion.J(target as ScriptRuntime, arg as BaseFunction, p1 as Array<Any?>)
            6 -> return ColorHistoryDao_Impl.c(target as ColorHistoryDao_Impl, arg as Array<ColorEntities.ColorHistory>, p1 as SQLiteConnection)
            7 -> {
                (target as StepScrollOverlay).drawComponent(p1 as Canvas, arg as StepComponent?)
                return Unit
            }
            8 -> {
                val id = p1 as String
                val sessionId = arg as String
                return (target as ExploreViewModel4).snapshotProvider.snapshot(id, sessionId)
            }
            9 -> {
                val targetId = p1 as String
                // Only records whose type is CONTROL and whose targetId matches are considered,
                // and the first one wins; with no match the note is null, but the row can still be
                // built.
                val record = (target as ExploreAssetsViewModel.ScreenDetail).records.firstOrNull {
                    it.type == "CONTROL" && it.targetId == targetId
                }
                val note = record?.note
                // The lookup key is CONTROL, a pipe and the id, so target id abc looks up
                // CONTROL|abc. A row is returned only when that key resolves; otherwise the result
                // is null even if a note was found.
                val resolved = (arg as Map<*, *>)["CONTROL|$targetId"] as AnnotationResolver.Resolved?
                return if (resolved != null) SlotAnnotationRowData(targetId, resolved, note) else null
            }
            else -> {
                val checked = p1 as Boolean
                val value = (target as MutableState<*>).value as String?
                if (value != null) {
                    val viewModel = arg as ExploreAssetsViewModel
                    if (!value.isBlank()) {
                        // launch returns at once, so invoke returns Unit without waiting for
                        // updateAsset to run.
                        viewModel.viewModelScope.launch {
                            viewModel.updateAsset(checked, value)
                        }
                    }
                }
                return Unit
            }
        }
    }
}
