package app.adapter

import android.graphics.Canvas
import kotlin.jvm.functions.Function2
import app.overlay2.SliderBOverlay
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay

/**
 * kind 0 runs a shell command built from the script arguments. Other kinds draw the list onto the
 * Canvas passed as cx.
 */
class DelayedFlush(private val target: Any?, private val kind: Int) : Function2 {
    override operator fun invoke(cx: Any?, arg: Any?): Any? {
        return when (kind) {
            0 -> @Suppress("UNCHECKED_CAST") run {
            val jsArgs = arg as Array<Any?>
            val callerPath = JsGateInstaller.argToString(jsArgs)
            val isTrusted = ShellChannelLock.isTrusted(target)
            ShellChannelLock.runShellCommand(callerPath, isTrusted)
        }
            1 -> {
                (target as StepScrollOverlay).drawSteps(cx as Canvas, arg as List<*>)
                // Returns Unit, so drawing branches never yield null.
                Unit
            }
            else -> {
                (target as SliderBOverlay).drawItems(cx as Canvas, arg as List<*>)
                Unit
            }
        }
    }
}
