package callbacks

import app.runcontrol.RunHandle
import app.ui.screen.AiChatViewModel

/**
 * Stop callback of a run slot; [kind] names the run it stops. Kind 7 is a code snippet run from the
 * AI chat: the stop request stops the runtime, which cancels the waiting snippet run, and that run
 * then finishes [handle] as stopped.
 */
class StopHandler(private val target: Any, private val handle: RunHandle, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            7 -> (target as AiChatViewModel).runtimeFacade.stop()
            else -> throw IllegalArgumentException("unknown stop kind $kind")
        }
    }
}
