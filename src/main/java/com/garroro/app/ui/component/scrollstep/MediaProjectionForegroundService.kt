/*
 * Carries out one projection request or one screen capture per start command, reports the outcome
 * through a callback held in the companion, then stops itself. Starters in StepFloatingService
 * store the callback first and only then call startForegroundService, so the slot is already
 * filled when onStartCommand reads it. onCreate only prepares the notification channel; the
 * foreground notification is posted through MediaProjectionCapture on each command.
 */
package com.garroro.app.ui.component.scrollstep

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.os.IBinder
import android.util.Log
import callback.ProjectionCallback
import com.garroro.app.R
import com.garroro.app.ui.MainActivity
import app.scrollstep.internal.MediaProjectionCapture
import app.scrollstep.internal.ScrollStepThreads

/**
 * 临时前台服务 —— 用于 MediaProjection 获取和截图。
 *
 * StepFloatingService 未运行时，截图链路降级到本服务。
 */
class MediaProjectionForegroundService : Service() {

    companion object {
        /** 一次性回调：MediaProjection 获取完成后触发 */
        @Volatile var projectionCallback: ProjectionCallback? = null
        /** 一次性回调：截图结果返回 */
        @Volatile var captureCallback: ((Bitmap?) -> Unit)? = null
    }

    override fun onCreate() {
        super.onCreate()
        // IMPORTANCE_LOW keeps the notification silent and VISIBILITY_SECRET hides it on the lock
        // screen. The id must match the channel id that buildNotification posts to.
        val channel = NotificationChannel(
            "media_projection_channel", "屏幕截图", NotificationManager.IMPORTANCE_LOW
        ).apply { setShowBadge(false); lockscreenVisibility = Notification.VISIBILITY_SECRET }
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            // Every branch, including the unknown action and a null intent, calls
            // startForegroundNotification first. A service started with
            // startForegroundService must enter the foreground promptly or the system stops the
            // app.
            when (intent?.action) {
                "obtain_projection" -> {
                    // MediaProjection 获取
                    MediaProjectionCapture.startForegroundNotification(this)
                    // The projection callback is taken and cleared before dispatch, so it runs at
                    // most once. stopSelf follows right away because each request gets a fresh
                    // start.
                    MediaProjectionCapture.requestMediaProjection(
                        this, intent,
                        onResult = { ok, error ->
                            val pc = projectionCallback; projectionCallback = null
                            ScrollStepThreads.launchOnMain { pc?.onResult(ok, error) }
                            stopSelf()
                        }
                    )
                }
                "capture_screen" -> {
                    // 截图
                    MediaProjectionCapture.startForegroundNotification(this)
                    // A null bitmap is passed on unchanged, so the caller sees a failure as null.
                    MediaProjectionCapture.startCapture(this, onResult = { bitmap ->
                        ScrollStepThreads.launchOnMain { captureCallback?.invoke(bitmap) }
                        stopSelf()
                    })
                }
                else -> {
                    // 未知 action 也确保前台通知
                    MediaProjectionCapture.startForegroundNotification(this)
                }
            }
        } catch (t: Throwable) {
            // 任何异常 → 通知回调失败后停止服务
            Log.e("StepScroll-MediaFGS", "onStartCommand failed", t)
            // Both slots are drained because the failing action is not tracked here. For example,
            // a throw during capture_screen also reports false, with the exception message, to a
            // pending projection callback.
            val msg = t.message
            val pc = projectionCallback; projectionCallback = null
            ScrollStepThreads.launchOnMain { pc?.onResult(false, msg) }
            val cc = captureCallback; captureCallback = null
            ScrollStepThreads.launchOnMain { cc?.invoke(null) }
            stopSelf()
        }
        // START_NOT_STICKY means the system does not recreate the service with a null intent after
        // it is killed.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Tapping the notification opens MainActivity. SINGLE_TOP with CLEAR_TOP reuses an existing
     * instance instead of stacking a new one.
     */
    fun buildNotification(): Notification {
        val openIntent = Intent(this, MainActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP }
        val pi = PendingIntent.getActivity(this, 0, openIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        return Notification.Builder(this, "media_projection_channel")
            .setSmallIcon(R.drawable.ic_garroro_notification)
            .setContentTitle("正在截取屏幕").setContentText("步骤滚动组件正在执行截图操作")
            .setOngoing(true).setContentIntent(pi).build()
    }
}
