/*
 * Runs one of many fixed single-argument operations, chosen by the kind given at construction, so
 * one class can stand in for many lambdas. Each branch casts arg to the type it expects, so a
 * mismatched argument throws ClassCastException. Branches that take an argument array spread it as
 * varargs into the target call. Kinds outside 0 to 21 fall through to reading a plugin entry's
 * package name.
 */
package app.adapter

import app.crawl.UiNode
import app.llm.HelperFunctions
import app.ui.screen.DeviceTag
import com.garroro.app.data.explore.CloseButtonFinder
import com.garroro.app.data.plugin.OfficialPluginEntry
import java.io.File
import org.lormerex.lormerex.runtime.api.augment.colors.Colors
import org.lormerex.lormerex.runtime.api.augment.global.Global
import org.lormerex.lormerex.runtime.api.augment.global.Species
import org.lormerex.lormerex.runtime.api.augment.jsox.Arrayx
import org.lormerex.lormerex.runtime.api.augment.jsox.Mathx
import org.lormerex.lormerex.runtime.api.augment.jsox.Numberx
import org.lormerex.lormerex.runtime.api.augment.mediainfo.MediainfoNativeObject
import org.lormerex.lormerex.runtime.api.augment.nanoid.NanoID
import org.lormerex.lormerex.runtime.api.augment.opencc.OpenCC
import org.lormerex.lormerex.runtime.api.augment.ui.UI
import org.lormerex.lormerex.runtime.api.augment.util.MorseCode
import org.lormerex.lormerex.runtime.api.augment.util.Util
import org.lormerex.lormerex.timing.TimedTaskManager

class DispatchFunction1(private val kind: Int) : (Any?) -> Any? {
    override operator fun invoke(arg: Any?): Any? {
        return when (kind) {
            // Kind 0 reports the attempted loadJar call, with its arguments rendered as text, to
            // ShellChannelLock and then throws, so this branch never returns a value.
            0 -> @Suppress("UNCHECKED_CAST") run {
            val callArgs = (arg as Array<Any?>)
            val methodName = "loadJar"
            val jsArgInfo = JsGateInstaller.argToString(callArgs)
            ShellChannelLock.denyAccess(methodName, jsArgInfo)
            throw NullPointerException()
        }
            // Passes the node's text and desc fields as the two arguments; kind 3 does the same
            // for a different node type.
            1 -> E7.p_2.X((arg as UiNode).text, (arg as UiNode).desc)
            2 -> (arg as File).isFile
            3 -> E7.p_2.X(
            (arg as CloseButtonFinder.NodeInfo2).text,
            (arg as CloseButtonFinder.NodeInfo2).desc
        )
            // The trailing toString is a no-op on the trimmed String, so "  a b " returns "a b".
            4 -> (arg as String).trim().toString()
            5 -> MediainfoNativeObject.l0(arg as String)
            6 -> run {
            @Suppress("UNCHECKED_CAST") val args = arg as Array<Any?>
            NanoID.g(*args)
        }
            // The !! makes a null argument throw NullPointerException before OpenCC is called;
            // kinds 12 and 18 behave the same way.
            7 -> OpenCC.J(arg!!)
            8 -> (arg as DeviceTag).name
            9 -> run {
            @Suppress("UNCHECKED_CAST") val args = arg as Array<Any?>
            Colors.K(*args)
        }
            10 -> run {
            @Suppress("UNCHECKED_CAST") val args = arg as Array<Any?>
            Colors.x(*args)
        }
            11 -> run {
            @Suppress("UNCHECKED_CAST") val args = arg as Array<Any?>
            Global.B(*args)
        }
            12 -> Species.r(arg!!)
            13 -> run {
            @Suppress("UNCHECKED_CAST") val args = arg as Array<Any?>
            Arrayx.f(*args)
        }
            14 -> run {
            @Suppress("UNCHECKED_CAST") val args = arg as Array<Any?>
            Mathx.k(*args)
        }
            15 -> run {
            @Suppress("UNCHECKED_CAST") val args = arg as Array<Any?>
            Numberx.l(*args)
        }
            16 -> run {
            @Suppress("UNCHECKED_CAST") val args = arg as Array<Any?>
            UI.A(*args)
        }
            17 -> run {
            @Suppress("UNCHECKED_CAST") val args = arg as Array<Any?>
            MorseCode.g(*args)
        }
            18 -> Util.J(arg!!)
            19 -> TimedTaskManager.e(arg as Throwable)
            // Kind 20 ignores its argument and always returns true.
            20 -> true
            21 -> HelperFunctions.concatIntBetween(arg as Int, ".child(", ")")
            else -> (arg as OfficialPluginEntry).packageName
        }
    }
}
