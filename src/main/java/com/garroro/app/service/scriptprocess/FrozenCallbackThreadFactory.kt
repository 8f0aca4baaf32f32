package com.garroro.app.service.scriptprocess

import java.util.concurrent.ThreadFactory

/** Daemon thread for the binder frozen-state callbacks of the script process. */
class FrozenCallbackThreadFactory : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread =
        Thread(runnable, "script-frozen-callback").apply { isDaemon = true }
}
