package com.garroro.app.service

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Agent 前台保活协调器。
 *
 * 监听 session 状态，有活跃 session 时启动前台服务。
 */
internal class AgentForegroundServiceCoordinator(val context: Context) {
    /**
     * Work runs on the main thread. SupervisorJob keeps one failing child from cancelling the
     * others.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    var running = false
    /**
     * Holds the delayed stop. Each new snapshot cancels it.
     */
    var restartJob: Job? = null

    /** Starts following the sessions' work state, once; the notification is shown while any works. */
    fun start() {
        if (running) return
        running = true
        scope.launch { AgentStateObservingJob(this@AgentForegroundServiceCoordinator).run() }
    }
}
