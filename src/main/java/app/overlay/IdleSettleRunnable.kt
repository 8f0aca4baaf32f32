package app.overlay

/** Posted to the main thread when the overlays' run state changes; kind 1: a run has started. */
class IdleSettleRunnable(private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) MainHandlerHolder.notifyEvent("ipcStarted")
    }
}
