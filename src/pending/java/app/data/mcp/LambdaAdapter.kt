/*
 * Like ActionAdapter, picks a handler by kind and casts the captured values to fit it, so
 * mismatched values throw ClassCastException; most kinds forward to other classes. Kind 1 tests an
 * accessibility node against a selector, and kind 0 parses one server entry. Any kind not listed,
 * from 8 up or below 0, resolves arg against second through the skill repository of the
 * ExploreViewModel4 in first.
 */
package app.data.mcp

import android.view.accessibility.AccessibilityNodeInfo
import app.ui.screen.ExploreViewModel4
import com.garroro.app.data.explore.DisplaySelector
import com.garroro.app.data.explore.NodeFinder
import org.lormerex.lormerex.execution.ScriptExecuteActivity
import org.lormerex.lormerex.rhino.TopLevelScope
import org.lormerex.lormerex.runtime.ScriptRuntime
import org.lormerex.lormerex.runtime.api.augment.dialogs.Dialogs
import org.lormerex.lormerex.runtime.api.augment.http.ResponseBodyNativeObject
import org.lormerex.lormerex.runtime.api.augment.jsox.Arrayx
import org.lormerex.lormerex.runtime.api.augment.ui.UI
import org.lormerex.lormerex.runtime.api.augment.zip.ZipNativeObject
import org.lormerex.lormerex.theme.app.ColorEntities
import org.lormerex.lormerex.theme.app.ColorHistoryDao_Impl
import org.json.JSONObject
import org.mozilla.javascript.BaseFunction
import org.mozilla.javascript.Context

// One-argument callback whose behaviour is chosen by [kind]; [first] and [second] are the captured values.
class LambdaAdapter(
    private val first: Any?,
    private val second: Any?,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? =
        when (kind) {
            6 -> ZipNativeObject.r0(first as String, second, arg)
            3 ->
                ResponseBodyNativeObject.l0(
                    first as ResponseBodyNativeObject,
                    second as BaseFunction,
                    arg as Context
                )
            4 -> Arrayx.r(first as Array<Any?>, second as ScriptRuntime, arg as Context)
            5 -> UI.M(first as ScriptRuntime, second, arg as ScriptExecuteActivity)
            7 -> ColorHistoryDao_Impl.j(first as ColorHistoryDao_Impl, second as ColorEntities.ColorHistory, arg as androidx.sqlite.SQLiteConnection)
            1 -> {
                val info = arg as AccessibilityNodeInfo
                val selector = second as DisplaySelector
                val v = selector.value
                // The selector's kind picks which node property must equal value, and any other
                // kind compares the node's text. For CLASS_NAME, android.widget.Button and Button
                // both reduce to Button and match, while a name without a dot is kept whole. A
                // null class name, description or text never equals a non-null value.
                when (selector.kind) {
                    "ID" -> (first as NodeFinder).normalizeViewId(info.viewIdResourceName) == v
                    // Compares simple class names only
                    "CLASS_NAME" -> info.className?.toString()?.let { it.substringAfterLast('.', it) } == v.substringAfterLast('.', v)
                    "DESC" -> info.contentDescription?.toString() == v
                    else -> info.text?.toString() == v
                }
            }
            2 -> Dialogs.j(first as BaseFunction, second as TopLevelScope, arg as Array<Any?>)
            // Unlike ActionAdapter's default branch, this parses any object entry, even one with
            // neither command nor url; a missing or non-object id gives null.
            0 -> {
                val id = arg as String
                (first as JSONObject).optJSONObject(id)?.let { McpServerRepository.parseServerConfig(it, id) }
            }
            else -> (first as ExploreViewModel4).skillRepository.resolveForSession(arg as String, second as String)
        }
}
