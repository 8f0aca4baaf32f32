/*
 * Works like the single-target dispatchers but also holds a second object, `capture`, fixed at
 * construction. Each call passes `capture` to the selected handler along with the incoming value.
 * `caseIndex` picks among six branches, and any index other than 0 to 4 takes the last one.
 * Mismatched types throw ClassCastException at the casts.
 */
package org.lormerex.lormerex.core.ui.attribute

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function2
import org.lormerex.lormerex.execution.ScriptExecuteActivity
import org.lormerex.lormerex.runtime.ScriptRuntime
import org.lormerex.lormerex.runtime.api.augment.jsox.Arrayx
import org.lormerex.lormerex.runtime.api.augment.ui.UI
import org.lormerex.lormerex.runtime.api.augment.ui.UIWidget
import org.mozilla.javascript.Scriptable
import app.ui.screen.WorkspaceDeviceItem
import app.ui.screen.WorkspaceFileItem

/**
 * Single-argument callback that forwards [invoke]'s value, together with a captured object,
 * to the handler selected by [caseIndex].
 */
class CapturingDispatcher(
    private val target: Any,
    private val capture: Any,
    private val caseIndex: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            0 -> JsTextSwitcherAttributes.captureAttribute(target as D7.r_2, value as String, capture as JsTextSwitcherAttributes)
            // The value arrives as an argument array and is applied with the runtime and the
            // captured scope.
            1 -> Arrayx.Proto.applyProto(target as ScriptRuntime, capture as Scriptable, value as Array<Any?>)
            2 -> UI.attachActivity(target as ScriptRuntime, capture, value as ScriptExecuteActivity)
            // The captured object is cast to `kotlin.jvm.internal.D_2` and passed with the
            // argument array.
            3 -> UIWidget.invokeWidget(target as Scriptable, capture as kotlin.jvm.internal.D_2, value as Array<Any?>)
            // Uses a raw `Function2`, so its argument types are not checked. It is called with the
            // captured file item and the value, and its result is returned.
            4 -> (target as Function2).invoke(capture as WorkspaceFileItem, value as o0.d_2)
            else -> {
                (target as MutableState<WorkspaceDeviceItem>).value = value as WorkspaceDeviceItem
                (capture as MutableState<Boolean>).value = true
            }
        }
    }
}
