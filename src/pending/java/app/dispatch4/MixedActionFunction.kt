/*
 * Runs one of nine unrelated callbacks, chosen by caseIndex, using the captured target and arg1
 * plus a per-call value. Several cases forward straight to static helpers for script proxies,
 * module loading, history queries or UI calls. Others update Compose state, draw a slider
 * overlay's touch helper onto a canvas, or copy a project's path to the clipboard and then close
 * its dialog state.
 */
package app.dispatch4

import android.content.Context
import android.graphics.Canvas
import androidx.compose.runtime.MutableState
import app.database.ContinuationContext
import app.lazy.JsTextSwitcher
import app.overlay2.ComponentEntry
import app.overlay2.SliderBOverlay
import app.ui.screen.ConsoleProjectItem
import app.ui.screen.DeviceMgmtDevice
import app.ui.screen.ProjectItemComposables
import com.garroro.app.engine.IsolatedRhinoNpmHost
import com.garroro.app.service.scriptprocess.NpmModuleSink
import org.lormerex.lormerex.core.ui.attribute.JsTextSwitcherAttributes
import org.lormerex.lormerex.execution.ScriptExecuteActivity
import org.lormerex.lormerex.runtime.ScriptRuntime
import org.lormerex.lormerex.runtime.api.augment.AugmentableProxy
import org.lormerex.lormerex.runtime.api.augment.jsox.Arrayx
import org.lormerex.lormerex.runtime.api.augment.ui.UI
import org.lormerex.lormerex.storage.history.HistoryDao_Impl
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject

/**
 * The cast types of target and arg1 change from case to case. Case 5 leaves target uncast.
 */
class MixedActionFunction(
    val target: Any?,
    val arg1: Any?,
    val caseIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            0 -> AugmentableProxy.i(target as AugmentableProxy, arg1 as ScriptableObject, value as Array<Any?>)
            1 -> IsolatedRhinoNpmHost.readModuleOn(target as String, arg1 as String, value as NpmModuleSink)
            // When the Boolean is true, the state holds this device's id; when it is false, the
            // state is cleared to null.
            2 -> {
                (arg1 as MutableState<String?>).value = if (value as Boolean) (target as DeviceMgmtDevice).id else null
                Unit
            }
            3 -> JsTextSwitcherAttributes.N1(arg1 as JsTextSwitcher, value as String, target as JsTextSwitcherAttributes)
            4 -> Arrayx.Proto.n(target as ScriptRuntime, arg1 as Scriptable, value as Array<Any?>)
            5 -> UI.D(target, arg1 as ScriptExecuteActivity, value as Array<Any?>)
            // The ContinuationContext arrives as the call argument and is passed to the DAO helper
            // last.
            6 -> HistoryDao_Impl.m(target as String, arg1 as List<*>, value as ContinuationContext)
            7 -> {
                val canvas = value as Canvas
                val globalBounds = arg1 as ComponentEntry
                (target as SliderBOverlay).touchHelper.draw(canvas, globalBounds)
                Unit
            }
            else -> {
                val path = (value as ConsoleProjectItem).rootDir?.absolutePath
                // The clipboard copy happens only when the item has a root directory. The
                // selected-item state is cleared to null in every case, even when nothing was
                // copied.
                if (path != null) {
                    ProjectItemComposables.copyPathToClipboard(target as Context, path)
                }
                ProjectItemComposables.CardPadding
                (arg1 as MutableState<ConsoleProjectItem?>).value = null
                Unit
            }
        }
    }
}
