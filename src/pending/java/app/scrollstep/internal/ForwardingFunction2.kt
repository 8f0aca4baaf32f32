/*
 * Adapts one two-argument callback to two receivers, chosen by selector. With selector 0, target
 * is a StepConfigDialog: its busy flag is cleared before the two floats go to its controller's
 * onResult. With any other selector, target is an AiChatViewModel and the two strings are recorded
 * with its scan coordinator.
 */
package app.scrollstep.internal

import kotlin.jvm.functions.Function2
import app.ui.screen.AiChatViewModel
import com.garroro.app.data.explore.ExplorerScanCoordinator
import com.garroro.app.ui.component.scrollstep.StepConfigDialog

class ForwardingFunction2(
    val target: Any,
    val selector: Int,
) : Function2 {
    /**
     * Each branch casts both arguments and the target, so a type that does not match the selector
     * throws ClassCastException; the result is always Unit.
     */
    override fun invoke(first: Any?, second: Any?): Any {
        when (selector) {
            0 -> {
                val floatFirst = first as Float
                val floatSecond = second as Float
                val state = target as StepConfigDialog
                state.busy = false
                state.controller.onResult(
                    floatFirst,
                    floatSecond
                )
            }
            else -> {
                val stringFirst = first as String
                val stringSecond = second as String
                val model = target as AiChatViewModel
                ExplorerScanCoordinator.record(
                    model.scanCoordinator,
                    stringFirst,
                    stringSecond
                )
            }
        }
        return Unit
    }
}
