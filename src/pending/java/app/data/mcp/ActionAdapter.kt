/*
 * Passes one argument to a handler picked by kind, casting first, second and arg to the types that
 * branch expects. A kind paired with values of the wrong types throws ClassCastException. Kinds 1
 * to 5 forward to other classes, and every other kind parses a server entry.
 */
package app.data.mcp

import D7.r_2
import android.graphics.Canvas
import android.view.accessibility.AccessibilityNodeInfo
import com.garroro.app.data.explore.DisplaySelector
import com.garroro.app.data.explore.NodeFinder
import com.garroro.app.ui.component.scrollstep.StepComponent
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay
import org.lormerex.lormerex.core.ui.attribute.JsTextSwitcherAttributes
import org.lormerex.lormerex.rhino.TopLevelScope
import org.lormerex.lormerex.runtime.api.augment.lormerex.Lormerex
import org.lormerex.lormerex.util.RhinoUtils
import org.json.JSONObject
import org.mozilla.javascript.Context
import org.mozilla.javascript.ScriptableObject

// One-argument callback whose behaviour is chosen by [kind]; [first] and [second] are the captured values.
class ActionAdapter(
    private val first: Any?,
    private val second: Any?,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? =
        when (kind) {
            2 -> (first as NodeFinder).matchesQuery(arg as AccessibilityNodeInfo, second as DisplaySelector)
            4 -> RhinoUtils.t(first as ScriptableObject, second, arg as Context)
            1 -> Lormerex.m(first as Lormerex, second as TopLevelScope, arg)
            5 -> (first as StepScrollOverlay).drawComponentPulse(arg as Canvas, second as StepComponent)
            3 -> JsTextSwitcherAttributes.I1(second as r_2, arg as String, first as JsTextSwitcherAttributes)
            else -> {
                // arg is an entry id inside the JSONObject first. The result is null when that id
                // holds no object, or an object with neither command nor url, matching the third
                // shape in parseImportedServers. second is unused here.
                val id = arg as String
                // Only entries that look like a server definition are parsed
                (first as JSONObject).optJSONObject(id)?.takeIf { it.has("command") || it.has("url") }?.let {
                    McpServerRepository.parseServerConfig(it, id)
                }
            }
        }
}
