/*
 * Implements one single-argument callback whose behavior is picked by kind: receiver is cast to
 * the type that branch expects and p1 is its argument. Branches filter files, forward to static
 * helpers, save a toolbar order, copy text to the clipboard, or update view-model state. Every
 * cast is unchecked, so a mismatched receiver or argument throws ClassCastException.
 */
package agent.tools

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.compose.ui.unit.IntOffset
import app.ui.screen.LlmSettingsViewModel
import app.ui.screen.MainViewModel
import com.garroro.app.service.FloatingPanelController
import kotlinx.coroutines.flow.update
import org.lormerex.lormerex.core.automator.UiObject
import org.lormerex.lormerex.core.ui.attribute.AppBarLayoutAttributes
import org.lormerex.lormerex.core.ui.attribute.ConsoleViewAttributes
import org.lormerex.lormerex.core.ui.attribute.ImageSwitcherAttributes
import org.lormerex.lormerex.core.ui.attribute.JsTextSwitcherAttributes
import org.lormerex.lormerex.core.ui.attribute.LinearLayoutAttributes
import org.lormerex.lormerex.core.ui.attribute.QuickContactBadgeAttributes
import org.lormerex.lormerex.core.ui.attribute.SearchViewAttributes
import org.lormerex.lormerex.core.ui.attribute.SwitchCompatAttributes
import org.lormerex.lormerex.core.ui.attribute.TextureViewAttributes
import org.lormerex.lormerex.core.ui.attribute.WebViewAttributes
import org.lormerex.lormerex.runtime.api.augment.canvas.Canvas
import org.lormerex.lormerex.runtime.api.augment.zip.ZipNativeObject
import org.lormerex.lormerex.ui.project.ProjectConfigActivity
import org.lormerex.lormerex.util.RhinoUtils
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject
import java.io.File
import kotlin.math.roundToInt

/** 按 kind 选择回调逻辑，receiver 为该回调捕获的对象 */
class FunctionDispatcher(val receiver: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val file = p1 as File
                // Kind 0 acts as a file filter where true keeps the file; e.g. src/.cache/x.js has
                // a segment starting with '.', so it returns false.
                val relative = P7.g_2.Q(file, receiver as File).path.replace(
                    '\\',
                    '/'
                )
                // 任一路径段为 .git 或以 . 开头时排除该文件
                var hidden = false
                for (segment in relative.split('/')) {
                    if (segment != ".git" && !segment.startsWith('.')) continue
                    hidden = true
                    break
                }
                !hidden
            }

            1 -> Canvas.g(receiver as Canvas, p1 as Array<Any?>)
            2 -> {
                val orderIds = p1 as List<String>
                val controller = receiver as FloatingPanelController
                val type = controller.actionType
                // Only the clicker panel with a non-null clickerState saves an order; any other
                // action type returns Unit with no effect.
                val buffer =
                    if (type != null && type == "clicker") controller.clickerState else null
                if (buffer != null) {
                    val names = controller.orderedToolbarItems(buffer).map { it.actionId }
                    // List equality is order-sensitive, so a pure reorder counts as a change,
                    // while an identical order skips both the write and the refresh.
                    if (orderIds != names) {
                        val context = controller.stateHolder.context
                        // Ids are stored comma-joined under toolbar_action_order_clicker, e.g. [a,
                        // b] becomes "a,b"; apply() writes asynchronously, and refreshPanelState
                        // is called once the write is queued.
                        context.getSharedPreferences("zhiliu_user_preferences", Context.MODE_PRIVATE).edit()
                            .putString(
                                "toolbar_action_order_" + "clicker",
                                orderIds.joinToString(",")
                            )
                            .apply()
                        controller.refreshPanelState()
                    }
                }
                Unit
            }

            3 -> {
                val stateHolder = receiver as State<Number>
                // The offset is horizontal only: y is always 0 and x rounds the state value, e.g.
                // 2.5 gives 3 and 2.4 gives 2.
                IntOffset(stateHolder.value.toFloat().roundToInt(), 0)
            }

            // Kinds 4 to 18 only cast their inputs, forward them to the named static helper and
            // return its result; kind 8 casts receiver to D7.r_2 instead of the attributes class.
            4 -> UiObject.Companion.Detector.f(receiver as UiObject.Companion.Detector, p1 as UiObject)
            5 -> AppBarLayoutAttributes.k1(receiver as AppBarLayoutAttributes, p1 as String)
            6 -> ConsoleViewAttributes.c1(receiver as ConsoleViewAttributes, p1 as String)
            7 -> ImageSwitcherAttributes.b1(receiver as ImageSwitcherAttributes, p1 as String)
            8 -> JsTextSwitcherAttributes.B1(receiver as D7.r_2<*>, p1 as String)
            9 -> JsTextSwitcherAttributes.g2(receiver as JsTextSwitcherAttributes, p1 as String)
            10 -> LinearLayoutAttributes.g1(receiver as LinearLayoutAttributes, p1 as String)
            11 -> QuickContactBadgeAttributes.f1(receiver as QuickContactBadgeAttributes, p1 as String)
            12 -> SearchViewAttributes.n1(receiver as SearchViewAttributes, p1 as String)
            13 -> SwitchCompatAttributes.i2(receiver as SwitchCompatAttributes, p1 as String)
            14 -> TextureViewAttributes.R0(receiver as TextureViewAttributes, p1 as String)
            15 -> WebViewAttributes.p1(receiver as WebViewAttributes, p1 as String)
            16 -> {
                val scope = receiver as Scriptable
                ZipNativeObject.t(scope, (p1 as Array<Any?>))
            }

            17 -> ProjectConfigActivity.H(receiver as ProjectConfigActivity, p1 as Throwable)
            18 -> {
                val scope = receiver as ScriptableObject
                RhinoUtils.f(scope, (p1 as org.mozilla.javascript.Context))
            }

            19 -> {
                val context = receiver as Context
                // Kind 19 copies p1 as plain text labeled project_pair_code, then shows a short
                // toast; the branch value is Unit.
                val clipboard = context.getSystemService("clipboard") as ClipboardManager
                clipboard.setPrimaryClip(
                    ClipData.newPlainText(
                        "project_pair_code",
                        p1 as String
                    )
                )
                Toast.makeText(context, "项目配对码已复制", Toast.LENGTH_SHORT).show()
            }

            20 -> {
                val enabled = p1 as Boolean
                val uiState = (receiver as MainViewModel).uiState
                val sheet = uiState.value.shareSheet
                // Nothing changes unless a share sheet exists, allows toggling and holds a
                // different value from the one requested.
                if (sheet != null && sheet.canToggleServerCoupled && sheet.serverCoupled != enabled) {
                    // update retries against the latest state and re-reads shareSheet, so a sheet
                    // cleared in the meantime stays null; switching off also clears
                    // attestRequired, while switching on keeps it.
                    uiState.update { state ->
                        state.copy(
                            shareSheet = state.shareSheet?.let { current ->
                                current.copy(
                                    serverCoupled = enabled,
                                    attestRequired = if (enabled) current.attestRequired else false
                                )
                            }
                        )
                    }
                }
                Unit
            }
            
            else -> {
                // Every other kind treats p1 as the new maxTokens; saveConfig reads state.value
                // after update returns, so the saved config already holds the new value.
                val temp = p1 as Int
                val manager = (receiver as LlmSettingsViewModel).llmConfigManager
                manager.state.update { config -> config.copy(maxTokens = temp) }
                manager.saveConfig(manager.state.value)
                Unit
            }
        }
    }
}
