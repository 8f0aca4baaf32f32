/*
 * Implements a one-argument function whose behaviour is fixed at construction: `caseIndex` picks
 * one of seventeen branches, and `target` is the object that branch acts on. Each call casts
 * `target` and the incoming value to the types that branch expects and forwards them. Whatever the
 * handler returns becomes the call's result. A type that does not match throws ClassCastException
 * at the cast.
 */
package org.lormerex.lormerex.core.ui.attribute

import android.util.Log
import com.garroro.app.AutomationApplication
import com.garroro.app.ui.component.scrollstep.StepComponent
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.lormerex.lormerex.ui.edit.EditorMenu
import org.json.JSONObject
import app.overlay.ToolbarAction
import app.ui.screen.MainViewModel
import app.ui.screen.StyleSettingsViewModel

/**
 * Single-argument callback that forwards [invoke]'s value to the handler selected by [caseIndex].
 */
class AttributeDispatcher(
    private val target: Any,
    private val caseIndex: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        // Cases 0 through 15 are matched exactly; any other index, including a negative one, takes
        // the final style-name branch.
        return when (caseIndex) {
            // Cases 0 to 9 require a String value and hand it to the matching attribute class's
            // `dispatchAttribute`, with `target` as the instance.
            0 -> CardViewAttributes.dispatchAttribute(target as CardViewAttributes, value as String)
            1 -> DatePickerAttributes.dispatchAttribute(target as DatePickerAttributes, value as String)
            2 -> JsTextSwitcherAttributes.dispatchAttribute(target as D7.r_2, value as String)
            3 -> ProgressBarAttributes.dispatchAttribute(target as ProgressBarAttributes, value as String)
            4 -> RelativeLayoutAttributes.dispatchAttribute(target as RelativeLayoutAttributes, value as String)
            5 -> SpinnerAttributes.dispatchAttribute(target as SpinnerAttributes, value as String)
            6 -> TabLayoutAttributes.dispatchAttribute(target as TabLayoutAttributes, value as String)
            7 -> ToolbarAttributes.dispatchAttribute(target as ToolbarAttributes, value as String)
            8 -> ViewFlipperAttributes.dispatchAttribute(target as ViewFlipperAttributes, value as String)
            9 -> WebViewAttributes.dispatchAttribute(target as WebViewAttributes, value as String)
            // The value must be a Throwable here, not a String.
            10 -> EditorMenu.onFailure(target as EditorMenu, value as Throwable)
            11 -> {
                // The cast to `(String) -> Unit` only checks for a one-argument function, so a
                // target with a different parameter type fails only when it is invoked.
                val id = (value as ToolbarAction).id
                (target as (String) -> Unit).invoke(id)
            }
            12 -> (target as StepScrollOverlay).handleStep(value as StepComponent)
            13 -> {
                // Provisions the plugin package on the IO dispatcher and logs whether it succeeded.
                val packageName = value as String
                val app = target as AutomationApplication
                // `runBlocking` holds the calling thread until provisioning finishes on the IO
                // dispatcher.
                val ok = runBlocking(Dispatchers.IO) { app.pluginAutoProvision(packageName) }
                Log.i("AutomationApplication", "pluginAutoProvision pkg=$packageName ok=$ok")
                // The provisioning result is also returned to the caller.
                ok
            }
            14 -> {
                // Formats a JSON entry as "key=value", using "null" for missing or JSON null values.
                val key = value as String
                // `opt` yields null for an absent key. For example, with {"a":1}, "a" gives "a=1",
                // and "b" or a JSON null value gives "b=null".
                val opt = (target as JSONObject).opt(key)
                "$key=${if (opt == null || opt == JSONObject.NULL) "null" else opt.toString()}"
            }
            // Forwards the String to the view model's text input and returns whatever `submit`
            // returns.
            15 -> (target as MainViewModel).textInput.submit(value as String)
            else -> {
                val text = value as String
                // Replaces the edited style's name with the first 80 characters and clears the flag.
                (target as StyleSettingsViewModel).uiState.update { state ->
                    val editingStyle = state.editingStyle
                    // With no style being edited, the same state is returned, so the update
                    // changes nothing.
                    if (editingStyle != null) {
                        // A 100-character input keeps characters 0 to 79, while shorter input is
                        // kept whole.
                        state.copy(editingStyle = editingStyle.copy(name = text.take(80)), hasError = false)
                    } else {
                        state
                    }
                }
            }
        }
    }
}
