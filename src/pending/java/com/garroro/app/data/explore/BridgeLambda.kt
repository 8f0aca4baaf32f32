/*
 * Implements a one-argument function whose behaviour is picked by the integer kind, with captured
 * holding the object each branch works on. Every branch casts captured and arg to the types it
 * expects, so pairing a kind with the wrong objects fails with ClassCastException, but only when
 * the function is invoked. Kinds 0 to 18 have explicit branches, and any other value falls through
 * to the style-settings text edit. Branches that only mutate state return Unit.
 */
package com.garroro.app.data.explore

import android.graphics.Bitmap
import app.scrollstep.internal.ScrollStepThreads
import app.share.CallbackAction
import app.ui.screen.MainViewModel
import app.ui.screen.StyleSettingsViewModel
import com.garroro.app.domain.model.AiCapsulePayload
import com.garroro.app.ui.component.scrollstep.MediaProjectionForegroundService
import kotlinx.coroutines.flow.update
import org.lormerex.lormerex.core.storage.LocalStorage
import org.lormerex.lormerex.core.ui.attribute.CardViewAttributes
import org.lormerex.lormerex.core.ui.attribute.FloatingActionButtonAttributes
import org.lormerex.lormerex.core.ui.attribute.JsEditTextAttributes
import org.lormerex.lormerex.core.ui.attribute.ProgressBarAttributes
import org.lormerex.lormerex.core.ui.attribute.RoundedImageViewAttributes
import org.lormerex.lormerex.core.ui.attribute.SurfaceViewAttributes
import org.lormerex.lormerex.core.ui.attribute.TabLayoutAttributes
import org.lormerex.lormerex.core.ui.attribute.ToolbarAttributes
import org.lormerex.lormerex.core.ui.attribute.ViewGroupAttributes
import org.lormerex.lormerex.core.ui.dialog.JsDialogBuilder
import org.lormerex.lormerex.permission.IgnoreBatteryOptimizationsPermission
import org.lormerex.lormerex.runtime.api.augment.dialogs.Dialogs
import org.lormerex.lormerex.runtime.api.augment.storages.StorageNativeObject
import org.lormerex.lormerex.runtime.api.augment.zip.Zip
import org.lormerex.lormerex.runtime.api.augment.zip.ZipNativeObject
import org.lormerex.lormerex.timing.TimedTask
import org.lormerex.lormerex.timing.TimedTaskManager
import org.lormerex.lormerex.ui.edit.EditorView

/** 按 [kind] 分派的单参回调，[captured] 为各分支捕获的对象。 */
class BridgeLambda(
    @JvmField val captured: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? =
        when (kind) {
            // Kind 0 yields a sort key for a ranking entry: the value stored under the entry's key
            // in the captured insertion-ordered map, cast to Comparable. getValue throws
            // NoSuchElementException when the key is missing. With the map {a=2, b=1}, the entry
            // with key b gets 1 and sorts before a.
            0 -> {
                val entry = arg as ExploreRanking.Entry
                val order = captured as LinkedHashMap<Any?, Any?>
                order.getValue(entry.key) as Comparable<*>
            }

            // Kinds 1 to 15 only cast captured and arg, forward them to the named helpers and
            // return the helpers' results unchanged.
            1 -> StorageNativeObject.Getter.m(captured, arg as LocalStorage)
            2 -> CardViewAttributes.d1(captured as CardViewAttributes, arg as String)
            3 -> {
                val floatValue = arg as Float
                FloatingActionButtonAttributes.j1(captured as FloatingActionButtonAttributes, floatValue)
            }

            4 -> JsEditTextAttributes.c2(captured as JsEditTextAttributes, arg as String)
            5 -> ProgressBarAttributes.h1(captured as ProgressBarAttributes, arg as String)
            6 -> RoundedImageViewAttributes.e1(captured as RoundedImageViewAttributes, arg as String)
            7 -> SurfaceViewAttributes.V0(captured as SurfaceViewAttributes, arg as String)
            8 -> TabLayoutAttributes.k1(captured as TabLayoutAttributes, arg as String)
            9 -> ToolbarAttributes.p1(captured as ToolbarAttributes, arg as String)
            10 -> ViewGroupAttributes.V0(captured as ViewGroupAttributes, arg as String)
            11 -> IgnoreBatteryOptimizationsPermission.b(
                captured as IgnoreBatteryOptimizationsPermission,
                arg as Throwable,
            )

            12 -> Dialogs.Companion.s(captured as JsDialogBuilder, arg as Array<Any?>)
            13 -> Zip.Companion.f(captured as ArrayList<Any?>, arg as ZipNativeObject)
            14 -> TimedTaskManager.j(captured as TimedTask, arg as Long)
            15 -> EditorView.A(captured as EditorView, arg as String)
            // Kind 16 hands a bitmap to the pending callback and then stops the captured service.
            // The static field is cleared before posting, so a later bitmap cannot post the same
            // callback a second time.
            16 -> {
                val bitmap = arg as Bitmap
                // 取出并清空待回调，再交给线程工具投递
                val callback = MediaProjectionForegroundService.pendingCallback
                MediaProjectionForegroundService.pendingCallback = null
                ScrollStepThreads.post(CallbackAction(callback, bitmap, 5))
                (captured as MediaProjectionForegroundService).stopSelf()
                Unit
            }

            17 -> {
                val payload = arg as AiCapsulePayload
                // Kind 17 returns the converter's result for the payload in the captured context.
                AiCapsuleConverter.convert(payload, captured as AiCapsuleContext)
            }

            // Kind 18 appends a log batch and keeps only the newest 500 lines. For example, 480
            // existing lines plus 40 new ones give 520, so the oldest 20 are dropped. update
            // reapplies the lambda if another writer changes the state in the meantime.
            18 -> {
                val batch = arg as List<String>
                (captured as MainViewModel).mutableUiState.update { state ->
                    state.copy(logLines = (state.logLines + batch).takeLast(500))
                }
                Unit
            }

            else -> {
                // The fallback, which also covers negative or unlisted kinds, writes the text into
                // the edit in progress and clears any error. When nothing is being edited, the
                // state is returned unchanged.
                val value = arg as String
                val viewModel = captured as StyleSettingsViewModel
                viewModel.mutableState.update { state ->
                    val editing = state.editing
                    if (editing != null) {
                        state.copy(editing = editing.copy(text = value), errorText = null)
                    } else {
                        state
                    }
                }
                Unit
            }
        }
}
