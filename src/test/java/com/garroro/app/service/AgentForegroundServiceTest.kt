package com.garroro.app.service

import agent.tools.AgentWorkState
import agent.tools.SessionStatusStore
import android.app.Application
import android.app.Notification
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AgentForegroundServiceTest {
    @Test
    fun aRunningTurnKeepsAnOngoingNotificationAndAFinishedOneLingers() {
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        val status = "Agent 工作中 · 第 1/200 轮 · 执行 workspace_put…"
        SessionStatusStore.updateSession(
            "s1",
            AgentWorkState(true, AgentWorkState.WorkState.ExecutingTool, 1, 200, "workspace_put", 0, status, 1L),
        )
        shadowOf(Looper.getMainLooper()).idle()
        // earlier tests' applications follow the same store, so the newest start is this one's
        val started = generateSequence { app.nextStartedService }.last()
        assertEquals(AgentForegroundService::class.java.name, started.component!!.className)
        assertEquals(1, started.getIntExtra("session_count", 0))
        assertEquals(status, started.getStringExtra("tool_status"))
        val service = Robolectric.buildService(AgentForegroundService::class.java, started).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)

        // a finished turn keeps the notification, no longer ongoing, for the grace period
        SessionStatusStore.updateSession("s1", AgentWorkState.finished(3, 1L))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, generateSequence { app.nextStartedService }.last().getIntExtra("session_count", -1))
    }
}
