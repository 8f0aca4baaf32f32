/*
 * Bundles 22 one-argument conversions behind one Function1, and the constructor's selector chooses
 * which one runs on every invoke call. Each branch casts the untyped argument to the type it
 * needs, so a wrong pairing of selector and argument throws at the cast. Besides simple forwards,
 * the class holds a few pieces of local logic. One is an APK-file filter. Another turns a
 * failure-reason entry into a readable label joined with its count. A third maps a step index to a
 * speed multiplier. Selectors outside 0 to 20 reach the final branch, which builds a "ctrl-" key
 * from a control row's id.
 */
package app.adapter

import android.util.Log
import app.attribute.ScriptUtils
import app.sequence.ClickerPlaybackSettings
import app.text.TextJoiner
import app.ui.screen.ExploreAssetsViewModel
import agent.tools.ChatFilesBrowser
import org.lormerex.lormerex.runtime.ScriptBridges
import org.lormerex.lormerex.runtime.api.augment.colors.Colors
import org.lormerex.lormerex.runtime.api.augment.dialogs.Dialogs
import org.lormerex.lormerex.runtime.api.augment.global.Global
import org.lormerex.lormerex.runtime.api.augment.global.Species
import org.lormerex.lormerex.runtime.api.augment.jsox.Mathx
import org.lormerex.lormerex.runtime.api.augment.opencc.OpenCC
import org.lormerex.lormerex.runtime.api.augment.tasks.Tasks
import org.lormerex.lormerex.runtime.api.augment.timers.Timers
import org.lormerex.lormerex.runtime.api.augment.util.Util
import org.lormerex.lormerex.timing.TimedTaskManager
import org.mozilla.javascript.Context
import java.io.File

class ActionMapper(val selector: Int) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        when (selector) {
            // Accepts only regular files whose name ends in ".apk" in any letter case and whose
            // length is non-zero. Directories, empty files and "x.zip" are all rejected.
            0 -> return (obj as File).isFile() && obj.getName().endsWith(".apk", true) && obj.length() > 0
            1 -> {
                Log.i("RunPipeline", obj as String)
                return Unit
            }
            2 -> return ScriptBridges.f(obj as Context)
            3 -> {
                // Turns a failure-reason key into a readable label and joins it with its count
                val (key, count) = obj as Map.Entry<String?, Number>
                // A null key is treated like an empty one, so it skips the label lookup below.
                val trimmed: String = key?.trim() ?: ""
                var label: String? = null
                // When the trimmed key is empty, label stays null and the untouched key, possibly
                // null, is what gets joined with the count.
                if (trimmed.length != 0) {
                    val code: String = k9.u_2.r0(trimmed, ':')
                    // The five known reason codes map to fixed labels. Any other non-blank code is
                    // shown as-is, and a blank code falls back to the whole trimmed key.
                    label = when (code) {
                        "daily_budget" -> "\u4eca\u65e5\u8111\u5224\u65ad\u9884\u7b97\u5df2\u7528\u5b8c"
                        "timeout" -> "AI \u5224\u65ad\u8d85\u65f6"
                        "no_key" -> "\u672a\u914d\u7f6e AI Key"
                        "unusable_response" -> "AI \u56de\u590d\u4e0d\u53ef\u7528"
                        "llm_failure" -> "\u6a21\u578b\u8c03\u7528\u5931\u8d25"
                        else -> if (!code.isBlank()) code else trimmed
                    }
                }
                // The count is narrowed with toInt, so a count of 3.9 is joined as 3.
                return TextJoiner.join(count.toInt(), label ?: key, " ")
            }
            // Maps a null string to "" and leaves any other string unchanged.
            4 -> return (obj as String?) ?: ""
            5 -> return "%02x".format(obj as Byte)
            // Turns a zero-based step index into a multiplier of index × 0.25 + 0.25. Index 0
            // gives 0.25, 3 gives 1.0 and 7 gives 2.0, and the formatted value gets "×" appended.
            6 -> return ScriptUtils.concat(ClickerPlaybackSettings.formatMultiplier((obj as Int) * 0.25f + 0.25f), "×")
            7 -> return OpenCC.x(obj)
            // Identity branch that returns the argument unchanged, null included.
            8 -> return obj
            9 -> return (obj as ChatFilesBrowser.NamedItem).name
            10 -> return Colors.U(*obj as Array<out Any?>)
            11 -> return Dialogs.Companion.l(obj as Class<out Any>)
            12 -> return Global.Companion.H(*obj as Array<out Any?>)
            13 -> return Species.C(obj)
            14 -> return Species.I(obj)
            15 -> return Mathx.Companion.z(*obj as Array<out Any?>)
            16 -> return Tasks.Companion.v(obj)
            17 -> return Timers.Companion.j(*obj as Array<out Any?>)
            18 -> return Util.p(obj)
            19 -> return Util.I(obj)
            20 -> return TimedTaskManager.r(obj as Throwable)
            else -> return "ctrl-" + (obj as ExploreAssetsViewModel.ControlRow).id
        }
    }
}
