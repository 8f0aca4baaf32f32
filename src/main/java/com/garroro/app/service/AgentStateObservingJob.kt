/*
 * Turns the shared session-state map into a notification snapshot and uses it to drive the
 * foreground service. Each emission is reduced to the active session count, a status line and
 * whether a finished session is still listed. distinctUntilChanged drops repeated snapshots, so
 * the service is only touched when the snapshot changes. Every new snapshot first cancels the
 * pending stop check held on the coordinator, then starts, updates or stops the service.
 */
package com.garroro.app.service

import agent.tools.AgentWorkState
import agent.tools.SessionStatusStore
import android.content.Intent
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class AgentStateObservingJob(private val coordinator: AgentForegroundServiceCoordinator) {
    suspend fun run() {
        // The status line comes from the most recently updated active session, else from the first
        // Done or Error session, else a fixed fallback text; blank texts also fall through to the
        // fallback.
        SessionStatusStore.sessionStates.map {
            val sessions = SessionStatusStore.sessionStates.value.values
            val active = sessions.filter { it.isActive }
            val statusLine = if (active.isEmpty()) {
                sessions.firstOrNull { it.state == AgentWorkState.WorkState.Done || it.state == AgentWorkState.WorkState.Error }
                    ?.text?.takeIf { it.isNotBlank() } ?: "Agent"
            } else {
                // 取最近更新的活跃 session 作为状态文字
                active.maxByOrNull { it.updatedAt }?.text?.takeIf { it.isNotBlank() } ?: "Agent 工作中"
            }
            val hasLingeringCompleted = active.isEmpty() &&
                sessions.any { it.state == AgentWorkState.WorkState.Done || it.state == AgentWorkState.WorkState.Error }
            SessionStatusStore.NotificationSnapshot(active.size, statusLine, hasLingeringCompleted)
        }
            .distinctUntilChanged()
            .collect { snapshot ->
                coordinator.restartJob?.cancel()

                val context = coordinator.context
                val activeCount = snapshot.activeSessionCount
                val statusLine = snapshot.statusLine

                if (activeCount > 0) {
                    // 有活跃 session → 启动/更新前台服务
                    AgentForegroundService.ForegroundStarter.start(context, activeCount, statusLine)
                } else if (snapshot.hasLingeringCompleted) {
                    // 刚完成的 session 停留在状态列表 → 30 秒后再停止
                    AgentForegroundService.ForegroundStarter.start(context, 0, statusLine)
                    val stopCheck = AgentStopCheckJob(coordinator)
                    coordinator.restartJob = coordinator.scope.launch { stopCheck.run() }
                } else {
                    // 没有 session → 立即停止
                    context.stopService(Intent(context, AgentForegroundService::class.java))
                }
            }
    }
}
