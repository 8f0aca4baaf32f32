/*
 * Holds a single-argument function object whose behaviour is fixed by the kind given at
 * construction. It casts the stored historyStore and the call argument to the types that kind
 * expects, then forwards them to one of twenty-two branches. Neither kind nor historyStore changes
 * after construction, so the caller must pair each kind with a historyStore of the matching type,
 * or the casts throw ClassCastException. Most branches return the delegate's result as is. Branch
 * 1 builds a "name=ok" or "name=denied" string, and the fallback branch mutates a view model's UI
 * state and returns Unit.
 */
package app.license

import android.content.Context
import android.content.res.Resources
import androidx.compose.runtime.State
import androidx.compose.ui.unit.IntOffset
import app.ui.screen.DeviceManagementViewModel
import app.ui.screen.DeviceMgmtDevice
import com.garroro.app.data.explore.ExploreNodeInfo
import kotlinx.coroutines.flow.update
import org.lormerex.lormerex.core.automator.UiObject
import org.lormerex.lormerex.core.ui.attribute.AbsSeekBarAttributes
import org.lormerex.lormerex.core.ui.attribute.ChronometerAttributes
import org.lormerex.lormerex.core.ui.attribute.HorizontalScrollViewAttributes
import org.lormerex.lormerex.core.ui.attribute.JsSpinnerAttributes
import org.lormerex.lormerex.core.ui.attribute.JsTextSwitcherAttributes
import org.lormerex.lormerex.core.ui.attribute.LinearLayoutAttributes
import org.lormerex.lormerex.core.ui.attribute.ProgressBarAttributes
import org.lormerex.lormerex.core.ui.attribute.RoundedImageViewAttributes
import org.lormerex.lormerex.core.ui.attribute.SwitchCompatAttributes
import org.lormerex.lormerex.core.ui.attribute.ToolbarAttributes
import org.lormerex.lormerex.core.ui.attribute.ViewPagerAttributes
import org.lormerex.lormerex.rhino.extension.ArrayExtensions
import org.lormerex.lormerex.runtime.api.augment.storages.StorageNativeObject
import org.lormerex.lormerex.runtime.api.augment.ui.UI
import org.lormerex.lormerex.theme.app.ColorHistoryItemViewHolder
import org.lormerex.lormerex.theme.app.ColorLibrariesActivity
import org.lormerex.lormerex.util.ViewUtils
import org.mozilla.javascript.Scriptable
import java.io.File
import kotlin.math.roundToInt

/**
 * historyStore is typed Any? because each kind reads it as a different type: a File for kind 0, a
 * Context for 1, a Resources for 20, and a DeviceManagementViewModel for any kind above 20 or
 * below 0.
 */
class AiChatSessionPanelsViewModel(val historyStore: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        // Both value and historyStore must be Files; a wrong type fails at the cast before any
        // delegate runs.
        0 -> P7.g_2.K(P7.g_2.Q(value as File, historyStore as File))
        1 -> {
            val perm = value as String
            val name = k9.u_2.o0(perm, '.', perm)
            // The result reads "name=ok" only when r1.a_2.a returns exactly 0; any other return,
            // such as -1, gives "name=denied".
            val context = historyStore as Context
            "$name=${if (r1.a_2.a(context, perm) == 0) "ok" else "denied"}"
        }
        // The Context here is Rhino's, written out in full so it does not clash with the imported
        // android.content.Context.
        2 -> ArrayExtensions.c(historyStore as Array<Any?>, value as org.mozilla.javascript.Context)
        // Returns a Boolean. contains uses equals, so the node id must have the same boxed type as
        // the list's elements: an Int id never matches a stored Long.
        3 -> (historyStore as ArrayList<*>).contains((value as ExploreNodeInfo).id)
        // The State is read on every call, so the offset follows its latest value. The number goes
        // through Float and is rounded to nearest, so 12.5 gives x=13 and -0.5 gives x=0, while y
        // stays 0. A NaN value makes roundToInt throw.
        4 -> IntOffset(((historyStore as State<*>).value as Number).toFloat().roundToInt(), 0)
        5 -> StorageNativeObject.Getter.v(historyStore as Scriptable, value as Array<Any?>)
        6 -> UiObject.Companion.Detector.e(historyStore as UiObject.Companion.Detector, value as UiObject)
        // Kinds 7 through 17 all take an attribute holder as historyStore and a String as value,
        // and return whatever the holder's static helper returns.
        7 -> AbsSeekBarAttributes.m1(historyStore as AbsSeekBarAttributes, value as String)
        8 -> ChronometerAttributes.f2(historyStore as ChronometerAttributes, value as String)
        9 -> HorizontalScrollViewAttributes.d1(historyStore as HorizontalScrollViewAttributes, value as String)
        10 -> JsSpinnerAttributes.g1(historyStore as JsSpinnerAttributes, value as String)
        // Unlike its neighbours, kind 11 casts historyStore to D7.r_2 rather than to its attribute
        // class.
        11 -> JsTextSwitcherAttributes.V1(historyStore as D7.r_2, value as String)
        12 -> LinearLayoutAttributes.a1(historyStore as LinearLayoutAttributes, value as String)
        13 -> ProgressBarAttributes.a1(historyStore as ProgressBarAttributes, value as String)
        14 -> RoundedImageViewAttributes.g1(historyStore as RoundedImageViewAttributes, value as String)
        15 -> SwitchCompatAttributes.g2(historyStore as SwitchCompatAttributes, value as String)
        16 -> ToolbarAttributes.n1(historyStore as ToolbarAttributes, value as String)
        17 -> ViewPagerAttributes.Z0(historyStore as ViewPagerAttributes, value as String)
        18 -> UI.n(historyStore as UI, value as Array<Any?>)
        19 -> ColorLibrariesActivity.D(
            historyStore as ColorLibrariesActivity,
            value as ColorHistoryItemViewHolder.Companion.ColorHistoryItem
        )
        20 -> ViewUtils.p(historyStore as Resources, value as String)
        else -> {
            // Every kind not listed, including negative ones, lands here and needs a
            // DeviceMgmtDevice value.
            val device = value as DeviceMgmtDevice
            val viewModel = historyStore as DeviceManagementViewModel
            // update re-runs its lambda if the state changes concurrently, and copy keeps every
            // field other than the two it sets.
            val deviceId = device.id
            // 进入多选模式，并只选中当前设备
            viewModel.uiStateFlow.update { state ->
                state.copy(isMultiSelectMode = true, selectedDeviceIds = A2.c_2.T(deviceId))
            }
            // The toast is shown only after the state update has been applied.
            viewModel.showToast("\u5df2\u8fdb\u5165\u591a\u9009\u6a21\u5f0f")
            // Returning Unit gives this branch a non-null result.
            Unit
        }
    }
}
