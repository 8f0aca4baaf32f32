package com.garroro.app.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import android.content.Context
import com.garroro.app.ui.MainActivity

/**
 * 前台服务：通过 Notification 显示 Agent 状态，并提供关闭通知（停止服务）的操作。
 */
class AgentForegroundService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Runs on every create; re-creating an existing channel ID only updates its name and
        // description.
        val channel = NotificationChannel(
            "agent_status",
            "Agent 状态",
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = "AI Agent 工具执行状态"
            setShowBadge(false)
        }
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Action 指令：停止前台 Service
        if (intent?.action == ACTION_STOP) {
            stopSelf()
            return START_NOT_STICKY
        }

        // Missing extras mean zero sessions and a blank status, which is shown as "Agent".
        val sessionCount = intent?.getIntExtra("session_count", 0) ?: 0
        val toolStatus = intent?.getStringExtra("tool_status") ?: ""

        val openIntent = Intent(this, MainActivity::class.java).apply {
            this.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // Request codes 0 and 1 keep the two PendingIntents apart; FLAG_UPDATE_CURRENT refreshes
        // extras on reuse.
        val pendingOpen = PendingIntent.getActivity(
            this, 0, openIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val stopIntent = Intent(this, AgentForegroundService::class.java).apply {
            action = ACTION_STOP
        }
        val pendingStop = PendingIntent.getService(
            this, 1, stopIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val statusText = if (sessionCount > 0)
            "智流 Agent · ${sessionCount} 个任务进行中"
        else
            "智流 Agent"

        val notification = NotificationCompat.Builder(this, "agent_status")
            .setContentTitle(statusText)
            .setContentText(toolStatus.ifBlank { "Agent" })
            .setStyle(NotificationCompat.BigTextStyle().bigText(toolStatus.ifBlank { "Agent" }))
            .setSmallIcon(android.R.drawable.ic_menu_manage)
            .setContentIntent(pendingOpen)
            .setOngoing(sessionCount > 0)
            .setOnlyAlertOnce(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .addAction(android.R.drawable.ic_menu_close_clear_cancel, "关闭通知", pendingStop)
            .build()

        // Called on every non-stop start, because startForegroundService requires it; the same ID
        // updates the notification in place.
        startForeground(
            NOTIFICATION_ID,
            notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
        )

        // The system will not recreate the service after a kill; a new start must supply the
        // extras again.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Removes the notification as well as leaving the foreground state.
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
        Log.d("AgentForegroundService", "destroyed")
    }

    object ForegroundStarter {
        fun start(context: Context, sessionCount: Int, toolStatus: String?) {
            val intent = Intent(context, AgentForegroundService::class.java).apply {
                putExtra("session_count", sessionCount)
                putExtra("tool_status", toolStatus)
            }
            // The service must call startForeground shortly after; onStartCommand does so unless
            // the intent is the stop action.
            context.startForegroundService(intent)
        }
    }

    companion object {
        private const val ACTION_STOP = "com.garroro.app.action.STOP_AGENT_FG"
        private const val NOTIFICATION_ID = 9010
    }
}
