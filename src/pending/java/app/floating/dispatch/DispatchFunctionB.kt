/*
 * Groups twenty-four more single-argument callbacks into one Function1, and the integer selector
 * captured alongside the target decides which runs. Each branch casts target and input to the
 * types it expects. It then computes a value inline, writes a log line, updates a state flow, or
 * forwards both to a static helper and returns that helper's result. Apart from its two
 * constructor fields the object stores nothing, so one instance can be invoked repeatedly.
 */
package app.floating.dispatch

import android.graphics.Rect
import android.graphics.Region
import android.util.Log
import androidx.sqlite.SQLiteConnection
import com.garroro.app.domain.model.LocatorMode
import com.garroro.app.domain.model.UserAction
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.MutableStateFlow
import org.lormerex.lormerex.core.plugin.center.PluginCenterFragment
import org.lormerex.lormerex.core.plugin.center.`PluginCenterFragment$onViewCreated$1`
import org.lormerex.lormerex.core.plugin.center.PluginCenterItem
import org.lormerex.lormerex.core.ui.attribute.CalendarViewAttributes
import org.lormerex.lormerex.core.ui.attribute.ConsoleViewAttributes
import org.lormerex.lormerex.core.ui.attribute.JsTextSwitcherAttributes
import org.lormerex.lormerex.core.ui.attribute.NumberPickerAttributes
import org.lormerex.lormerex.core.ui.attribute.QuickContactBadgeAttributes
import org.lormerex.lormerex.core.ui.attribute.SearchViewAttributes
import org.lormerex.lormerex.core.ui.attribute.SwitchCompatAttributes
import org.lormerex.lormerex.core.ui.attribute.TimePickerAttributes
import org.lormerex.lormerex.core.ui.attribute.WebViewAttributes
import org.lormerex.lormerex.execution.ScriptExecuteActivity
import org.lormerex.lormerex.runtime.api.augment.colors.ColorNativeObject
import org.lormerex.lormerex.runtime.api.augment.ui.UI
import org.lormerex.lormerex.theme.app.ColorHistoryItemViewHolder
import org.lormerex.lormerex.theme.app.ColorItemsActivity
import org.lormerex.lormerex.theme.app.ColorSelectBaseActivity
import org.lormerex.lormerex.ui.edit.EditorView
import org.lormerex.lormerex.ui.edit.theme.Theme
import org.lormerex.lormerex.ui.explorer.ExplorerView
import org.lormerex.lormerex.ui.project.ProjectConfigActivity
import org.lormerex.lormerex.ui.viewmodel.ExplorerItemManager
import org.lormerex.lormerex.util.IntentUtils
import org.mozilla.javascript.Scriptable
import app.ui.screen.ConsoleUiState
import app.ui.screen.ConsoleViewModel
import app.ui.screen.ShareSheetState
import app.scrollstep.internal.CropOverlay
import app.overlay2.TouchRegionWindow

/** Single-argument callback whose behaviour is chosen by [selector]; [target] is the captured object. */
class DispatchFunctionB(val target: Any?, val selector: Int) : Function1<Any?, Any?> {
    /**
     * A selector other than 0..22 runs the final branch. A target or input of the wrong class
     * throws ClassCastException at the cast, before the branch does any work.
     */
    override fun invoke(input: Any?): Any? {
        return when (selector) {
            0 -> run {
                val entry: Map.Entry<*, *> = input as Map.Entry<*, *>
                val map: AbstractMap<*, *> = target as AbstractMap<*, *>
                // Formats one map entry as key=value, printing a placeholder wherever the key or
                // the value is the map itself, so a map that contains itself cannot recurse.
                // Example: an entry from 1 to x gives 1=x, and a null key or value prints as null.
                val builder: StringBuilder = StringBuilder()
                val key: Any? = entry.key
                val keyed: StringBuilder = builder.append(if (key === map) "(this Map)" else key.toString())
                    .append('=')
                val value: Any? = entry.value
                keyed.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
            1 -> run {
                val owner: SQLiteConnection = input as SQLiteConnection
                val caller: Callable<*> = target as Callable<*>
                // Runs the captured callable and returns its result. Any exception the callable
                // throws passes straight to the caller.
                caller.call()
            }
            2 -> run {
                val action: UserAction = input as UserAction
                val locator: LocatorMode = target as LocatorMode
                // Returns a copy of the action in which only the locator mode is replaced by the
                // captured one.
                action.copy(locatorMode = locator)
            }
            // Branches 3 through 20 only cast and delegate: each hands target and input to a
            // static helper and returns its result unchanged. Branches 4 to 12 require the input
            // to be a String.
            3 -> run {
                val modifier: PluginCenterFragment = target as PluginCenterFragment
                val other: PluginCenterItem = input as PluginCenterItem
                `PluginCenterFragment$onViewCreated$1`.a(modifier, other)
            }
            4 -> run {
                val source: CalendarViewAttributes = target as CalendarViewAttributes
                val input2: String = input as String
                CalendarViewAttributes.c1(source, input2)
            }
            5 -> run {
                val primary: ConsoleViewAttributes = target as ConsoleViewAttributes
                val secondary: String = input as String
                ConsoleViewAttributes.b1(primary, secondary)
            }
            6 -> run {
                val input2: String = input as String
                val value: JsTextSwitcherAttributes = target as JsTextSwitcherAttributes
                JsTextSwitcherAttributes.w1(value, input2)
            }
            7 -> run {
                val target3: String = input as String
                val attrs: NumberPickerAttributes = target as NumberPickerAttributes
                NumberPickerAttributes.l1(attrs, target3)
            }
            8 -> run {
                val source: QuickContactBadgeAttributes = target as QuickContactBadgeAttributes
                val input2: String = input as String
                QuickContactBadgeAttributes.e1(source, input2)
            }
            9 -> run {
                val contents: String = input as String
                val input2: SearchViewAttributes = target as SearchViewAttributes
                SearchViewAttributes.i1(input2, contents)
            }
            10 -> run {
                val target3: String = input as String
                val interpreter: SwitchCompatAttributes = target as SwitchCompatAttributes
                SwitchCompatAttributes.h2(interpreter, target3)
            }
            11 -> run {
                val secondary: String = input as String
                val primary: TimePickerAttributes = target as TimePickerAttributes
                TimePickerAttributes.Z0(primary, secondary)
            }
            12 -> run {
                val timestamp: WebViewAttributes = target as WebViewAttributes
                val reference: String = input as String
                WebViewAttributes.a1(timestamp, reference)
            }
            13 -> run {
                val scriptable: Scriptable = target as Scriptable
                val input2: Array<Any?> = input as Array<Any?>
                ColorNativeObject.Setter.h(
                    scriptable,
                    input2 as Array<Any>
                )
            }
            14 -> run {
                val source: ScriptExecuteActivity = target as ScriptExecuteActivity
                val reference: Array<Any?> = input as Array<Any?>
                // The input array is cast to Array<Any> without checking its elements, so null
                // entries still reach the helper.
                UI.Companion.z(source, reference as Array<Any>)
            }
            15 -> run {
                val origin: ColorItemsActivity = target as ColorItemsActivity
                val updates: ColorHistoryItemViewHolder.Companion.ColorHistoryItem =
                    input as ColorHistoryItemViewHolder.Companion.ColorHistoryItem
                ColorItemsActivity.v(origin, updates)
            }
            16 -> run {
                val request: ColorSelectBaseActivity = target as ColorSelectBaseActivity
                // The input must be the Unit object itself. Any other value throws at the cast.
                val headers: Unit = input as Unit
                ColorSelectBaseActivity.n(request, headers)
            }
            17 -> run {
                val value: EditorView = target as EditorView
                val key: Theme = input as Theme
                EditorView.C0(value, key)
            }
            18 -> run {
                val source: ExplorerView = target as ExplorerView
                val input2: ExplorerItemManager = input as ExplorerItemManager
                ExplorerView.B(source, input2)
            }
            19 -> run {
                val secondary: Throwable = input as Throwable
                val primary: ProjectConfigActivity = target as ProjectConfigActivity
                ProjectConfigActivity.E(primary, secondary)
            }
            20 -> run {
                val secondary: Throwable = input as Throwable
                val primary: IntentUtils.ExceptionHolder = target as IntentUtils.ExceptionHolder
                IntentUtils.b(primary, secondary)
            }
            21 -> run {
                val ownerRef: CropOverlay = target as CropOverlay
                // Uses the same scaling as selector 21 in DispatchFunction: multiply by density,
                // then truncate toward zero. For example, 4f at density 3.0 gives 12.
                val candidate: Float = input as Float
                (candidate.times(ownerRef.density)).toInt()
            }
            22 -> run {
                val declaredField: Region = input as Region
                val pair: TouchRegionWindow = target as TouchRegionWindow
                // Builds one diagnostic line from the component id, the region, the flattened hot
                // area and the window size, then logs it at info level. Example: an id of 7 and a
                // 1080 by 2400 window give compId=7 and win=1080x2400 in the message. Nothing else
                // changes.
                val dir: Int = pair.component.id
                // bounds is the smallest rectangle enclosing the whole region, so a
                // non-rectangular touch region is logged only by its outer box.
                val list: Rect = declaredField.bounds
                val hotArea: String = pair.component.hotArea.flattenToString()
                val width: Int = pair.width
                val height: Int = pair.height
                val seconds: String =
                    "setTouchableRegion compId=$dir region=$list hot=$hotArea win=${width}x$height"
                Log.i("SliderB-GAP", "[A11] $seconds")
                Unit
            }
            else -> run {
                val value2: String = input as String
                val value: ConsoleViewModel = target as ConsoleViewModel
                val active: MutableStateFlow<ConsoleUiState> = value.uiState
                val getter: ShareSheetState? = active.value.shareSheet
                if (getter != null && getter.isPackedPayloadMissing()) {
                    // The condition is tested once, before the loop, and each retry only re-reads
                    // the state. A retry therefore writes the new app name whenever the
                    // compare-and-set succeeds. If the sheet became null in the meantime, ?.copy
                    // leaves it null.
                    do {
                        val current: ConsoleUiState = active.value
                    } while (!active.compareAndSet(
                            current,
                            current.copy(shareSheet = current.shareSheet?.copy(packAppName = value2))
                        ))
                }
                Unit
            }
        }
    }
}
