package com.garroro.app.service.scriptprocess

/**
 * While the script process is bound, contends its freeze-exemption lock every [INTERVAL_MS] so the
 * system does not freeze a process whose lock another process waits on. Stops when interrupted.
 */
class FreezeExemptTicker(private val client: ScriptProcessClient) : Runnable {
    override fun run() {
        try {
            while (!Thread.currentThread().isInterrupted) {
                FreezeExemption.probeFreezeExemption(client.appContext)
                Thread.sleep(INTERVAL_MS)
            }
        } catch (ignored: InterruptedException) {
        }
    }

    private companion object {
        const val INTERVAL_MS = 5_000L
    }
}
