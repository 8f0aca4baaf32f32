/*
 * Waits 30 seconds, then removes Done and Error sessions from the shared map and stops the
 * foreground service. The observing job cancels it when a newer snapshot arrives first.
 */
package com.garroro.app.service

import agent.tools.AgentWorkState
import agent.tools.SessionStatusStore
import android.content.Intent
import kotlinx.coroutines.delay

/** 等待 30 秒后移除已结束的 session，并停止前台服务。 */
internal class AgentStopCheckJob(private val coordinator: AgentForegroundServiceCoordinator) {
    suspend fun run() {
        delay(30_000)
        val remaining = SessionStatusStore.sessionStates.value
            .filter { (_, s) -> s.state != AgentWorkState.WorkState.Done && s.state != AgentWorkState.WorkState.Error }
        SessionStatusStore.sessionStates.value = remaining
        val context = coordinator.context
        context.stopService(Intent(context, AgentForegroundService::class.java))
    }
}
