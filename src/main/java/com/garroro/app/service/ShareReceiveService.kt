/*
 * Keeps a foreground service alive that listens for script packages from other devices over
 * Bluetooth or LAN through the coordinator. The companion flag listeningState is set in onCreate
 * and cleared in onDestroy, and startIfNeeded reads it to skip redundant starts. Each start
 * command either handles the stop action or posts the foreground notification and then starts or
 * restarts listening. START_STICKY lets the system recreate the service after it is killed.
 */
package com.garroro.app.service

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.garroro.app.ui.MainActivity
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import app.share.PermissionUtils
import app.share.ShareNotifier
import app.share.ShareReceiveCoordinator

/**
 * 长期监听服务：以前台服务运行，通过蓝牙 / 局域网接收外部设备发来的脚本包。
 */
class ShareReceiveService : ShareReceiveServiceBase() {

    companion object Launcher {

        /**
         * Process-wide flag, true from onCreate until onDestroy.
         */
        val listeningState = MutableStateFlow(false)

        /**
         * 尝试启动监听服务。已在运行则跳过；启动失败只记录日志，不抛出。
         */
        fun startIfNeeded(activity: MainActivity) {
            if (listeningState.value) return
            // startForegroundService can throw, for example under background-start restrictions;
            // the error is logged and swallowed.
            runCatching {
                activity.startForegroundService(Intent(activity, ShareReceiveService::class.java))
            }.onFailure { error ->
                Log.w("ZhiliuShare/Service", "startIfNeeded failed: ${error.message}", error)
            }
        }
    }

    @Inject
    lateinit var notifier: ShareNotifier

    @Inject
    lateinit var coordinator: ShareReceiveCoordinator

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        listeningState.value = true
        Log.d("ZhiliuShare/Service", "onCreate")
    }

    override fun onDestroy() {
        Log.d("ZhiliuShare/Service", "onDestroy")
        coordinator.stopListening()
        listeningState.value = false
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Stop is handled before startForeground, so a stop request never reposts the
        // notification.
        if (intent?.action == "com.garroro.app.SHARE_RECEIVE_STOP") {
            Log.d("ZhiliuShare/Service", "ACTION_STOP")
            coordinator.stopListening()
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
            return START_NOT_STICKY
        }

        Log.d("ZhiliuShare/Service", "onStartCommand action=${intent?.action ?: "default"} ${PermissionUtils.describeState(this)}")

        val context = notifier.context
        val contentIntent = PendingIntent.getActivity(
            context, 0,
            Intent(context, MainActivity::class.java).apply { this.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP },
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val foreground = NotificationCompat.Builder(context, "share_receive_listening")
            .setSmallIcon(2131689486)
            .setContentTitle("智流 · 等待分享")
            .setContentText("蓝牙 / 局域网接收已就绪，可在任意界面接收脚本包")
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setContentIntent(contentIntent)
            .build()
        try {
            // From API 34 the foreground service type must be given; connected-device matches
            // Bluetooth and LAN receiving.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(
                    1100,
                    foreground,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
                )
            } else {
                startForeground(1100, foreground)
            }
        } catch (error: Throwable) {
            Log.e("ZhiliuShare/Service", "startForeground failed (permissions or FGS policy) ${PermissionUtils.describeState(this)}", error)
            // Without a foreground notification the service stops without starting to listen.
            stopSelf()
            return START_NOT_STICKY
        }

        // Restart tears listening down first. Any other action, including a null intent after
        // sticky recreation, just calls startListening again.
        when (intent?.action) {
            "com.garroro.app.SHARE_RECEIVE_RESTART" -> {
                Log.d("ZhiliuShare/Service", "ACTION_RESTART_LISTENING")
                coordinator.stopListening()
                coordinator.startListening()
            }
            else -> {
                coordinator.startListening()
            }
        }

        // The system recreates the service with a null intent, which falls into the default branch
        // and resumes listening.
        return START_STICKY
    }

}
