/*
 * Runs the slider B overlay as a foreground service. onCreate posts an ongoing notification with
 * an open-app tap target and a stop action, then builds and attaches a SliderBOverlay.
 * onStartCommand turns each incoming Intent action into a call on that overlay. The companion
 * fields running, componentCount and instance mirror the service state for other code.
 * componentCount is refreshed both by the overlay's onCountChanged callback and after the add and
 * remove actions. onDestroy detaches the overlay's listeners, animations, windows and collections
 * before clearing the companion state, and any action that arrives while controller is null is
 * skipped by the safe calls.
 */
package com.garroro.app.ui.component.sliderb

import android.app.Service
import android.content.Intent
import android.content.res.Configuration
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import com.garroro.app.R
import com.garroro.app.ui.MainActivity
import app.overlay.AppVisibility
import app.overlay.OverlayFgInitializer
import app.overlay.OverlayWindows
import app.overlay2.SliderBOverlay
import app.overlay2.setOnDetachedListener

/**
 * 浮动滑块 B 前台服务。
 *
 * 由 Intent 动作管理生命周期（START / STOP / ADD / REMOVE）。
 *
 * ### 动作表
 * - [ACTION_START]              没有控件时创建一个控件，读取 [EXTRA_STEP_OFFSET]
 * - [ACTION_STOP]              停止服务
 * - [ACTION_ADD]               添加一个控件，读取 [EXTRA_STEP_OFFSET]
 * - [ACTION_REMOVE_LAST]       移除最后一个控件
 * - [ACTION_ENTER_EDIT]        进入编辑模式
 * - [ACTION_EXIT_EDIT]         退出编辑模式
 * - [ACTION_SET_VISIBLE]       设置控件可见
 * - [ACTION_SET_HIDDEN]        设置控件隐藏
 * - [ACTION_APPLY_OPACITY]     在主线程应用控件透明度
 * - [ACTION_APPLY_SCALE]       在主线程应用控件大小
 */
class FloatingSliderBService : Service() {

    companion object {
        /** 服务是否正在运行。 */
        @Volatile var running = false
        /** 当前活跃控件数量。 */
        @Volatile var componentCount = 0
        /**
         * Set in onCreate and cleared in onDestroy, so it is non-null only between those two
         * callbacks.
         */
        @Volatile var instance: FloatingSliderBService? = null

        /**
         * onStartCommand matches Intent.action against these strings exactly, so senders must use
         * these constants verbatim.
         */
        const val ACTION_START        = "com.garroro.app.ui.component.sliderb.START"
        const val ACTION_STOP         = "com.garroro.app.ui.component.sliderb.STOP"
        const val ACTION_ADD          = "com.garroro.app.ui.component.sliderb.ADD_COMPONENT"
        const val ACTION_REMOVE_LAST  = "com.garroro.app.ui.component.sliderb.REMOVE_LAST"
        const val ACTION_ENTER_EDIT   = "com.garroro.app.ui.component.sliderb.ENTER_EDIT"
        const val ACTION_EXIT_EDIT    = "com.garroro.app.ui.component.sliderb.EXIT_EDIT"
        const val ACTION_SET_VISIBLE  = "com.garroro.app.ui.component.sliderb.SET_VISIBLE"
        const val ACTION_SET_HIDDEN   = "com.garroro.app.ui.component.sliderb.SET_HIDDEN"
        const val ACTION_APPLY_OPACITY = "com.garroro.app.ui.component.sliderb.APPLY_OPACITY"
        const val ACTION_APPLY_SCALE  = "com.garroro.app.ui.component.sliderb.APPLY_SCALE"
        /** 通知 PendingIntent 使用的请求码。 */
        private const val REQUEST_CODE_NOTIFICATION   = 0
        /**
         * Each PendingIntent built in onCreate has its own request code: this one is for the stop
         * action.
         */
        private const val REQUEST_CODE_STOP_NOTIFICATION = 1
        /** Intent 中的步长偏移参数（当前只读取，不使用）。 */
        const val EXTRA_STEP_OFFSET = "step_offset"
    }

    /**
     * Main-thread handler used to defer configuration refreshes and the opacity and scale actions
     * to a later turn of the main loop.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Null before onCreate and after onDestroy; every use goes through a safe call, so actions in
     * either window do nothing.
     */
    var controller: SliderBOverlay? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The orientation refresh runs after this callback returns rather than inside it.
        mainHandler.post {
            com.garroro.app.ui.SplitScreenInteraction.refreshOrientation(this@FloatingSliderBService)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // instance and running are set before the notification and overlay are built, so both
        // already read as active while those steps run.
        instance = this
        // Both are initialised before the overlay exists; onDestroy later removes the overlay's
        // own listeners from AppVisibility.listeners and OverlayFgInitializer.listeners.
        AppVisibility.init(application)
        OverlayFgInitializer.initialize(application)
        running = true

        // 创建前台服务通知
        val channelId = "floating_slider_b_channel"
        // IMPORTANCE_LOW keeps the notification silent; creating a channel whose id already exists
        // does not duplicate it.
        val channel = android.app.NotificationChannel(
            channelId,
            "悬浮滑块 B (实验)",
            android.app.NotificationManager.IMPORTANCE_LOW
        ).apply {
            setShowBadge(false)
            // VISIBILITY_SECRET hides the notification on a secure lock screen.
            lockscreenVisibility = android.app.Notification.VISIBILITY_SECRET
        }

        val notificationManager = getSystemService(android.app.NotificationManager::class.java)
        notificationManager?.createNotificationChannel(channel)

        // 点击通知时打开主页面的 Intent
        val openAppIntent = android.content.Intent(this, MainActivity::class.java).apply {
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front instead of
            // stacking a new copy.
            flags = android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // FLAG_IMMUTABLE stops the receiver from altering the Intent; FLAG_UPDATE_CURRENT
        // refreshes the extras of a matching PendingIntent that already exists.
        val piFlags = android.app.PendingIntent.FLAG_UPDATE_CURRENT or
                android.app.PendingIntent.FLAG_IMMUTABLE
        val pendingIntent = android.app.PendingIntent.getActivity(
            this, REQUEST_CODE_NOTIFICATION, openAppIntent, piFlags
        )

        // 停止服务的 PendingIntent
        val stopIntent = android.content.Intent(this, FloatingSliderBService::class.java).apply {
            action = ACTION_STOP
        }
        // Tapping the stop action delivers ACTION_STOP back into onStartCommand.
        val stopPendingIntent = android.app.PendingIntent.getService(
            this, REQUEST_CODE_STOP_NOTIFICATION, stopIntent, piFlags
        )

        // setOngoing keeps the user from swiping the notification away while the service runs.
        val notification = android.app.Notification.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_qr_white)
            .setContentTitle("悬浮滑块 B 运行中")
            .setContentText("点击通知返回应用")
            .setOngoing(true)
            .setContentIntent(pendingIntent)
            .addAction(android.app.Notification.Action.Builder(null, "停止", stopPendingIntent).build())
            .build()

        // From API 34 the call names the special-use foreground service type; older versions use
        // the two-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(1002, notification, android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
        } else {
            startForeground(1002, notification)
        }

        // Built only after startForeground. onCountChanged keeps componentCount in step, and
        // onCloseListener stops the service, which leads to onDestroy.
        controller = SliderBOverlay(this).apply {
            onCountChanged = { componentCount = it }
            onCloseListener = { stopSelf() }
            attachOverlay()
        }
        Log.d("SliderB-Svc", "onCreate")
    }

    override fun onDestroy() {
        controller?.let { overlay ->
            overlay.endDrag()
            overlay.ticker.cancel()
            val drawSurface = overlay.drawSurface
            // The detach listener is cleared before the draw surface is removed below, so that
            // removal does not call back into the overlay.
            drawSurface.setOnDetachedListener(null)
            overlay.visibilityListener?.let { AppVisibility.listeners.remove(it) }
            overlay.visibilityListener = null
            overlay.foregroundListener?.let { OverlayFgInitializer.listeners.remove(it) }
            overlay.foregroundListener = null
            overlay.windowCallback?.let { OverlayWindows.callbacks.remove(it) }
            overlay.windowCallback = null
            // Keys are copied to a list first, so the loop does not depend on activeAnimations
            // staying unchanged while cancelAnimation runs.
            for (id in overlay.activeAnimations.keys.toList()) {
                overlay.cancelAnimation(id)
            }
            overlay.cancelAllAnimations()
            // 从窗口中移除所有触摸视图
            val touchViews = overlay.touchViews
            // Views with no parent are skipped. A failed removal is logged and the loop goes on,
            // so one bad view does not leave the rest attached.
            for ((id, view) in touchViews) {
                try {
                    if (view.parent != null) {
                        overlay.windowManager().removeView(view)
                    }
                } catch (e: Throwable) {
                    Log.w("SliderB-FC", "removeView TouchView#$id failed: ${e.message}")
                }
            }
            touchViews.clear()
            overlay.touchStates.clear()
            overlay.components.clear()
            overlay.positions.clear()
            overlay.sizes.clear()
            overlay.history.entries.clear()
            // The flag prevents a second removal. It is reset to false even when removeView
            // throws.
            if (overlay.drawSurfaceAttached) {
                try {
                    overlay.windowManager().removeView(drawSurface)
                } catch (e: Throwable) {
                    Log.w("SliderB-FC", "removeView DrawSurface failed: ${e.message}")
                }
                overlay.drawSurfaceAttached = false
            }
            overlay.initialized = false
            overlay.lastState = null
        }

        // Companion state is reset only after the overlay teardown, so running stays true until
        // cleanup ends.
        controller = null
        running = false
        componentCount = 0
        instance = null
        Log.d("SliderB-Svc", "onDestroy")
        super.onDestroy()
    }

    /**
     * With START_STICKY the system may restart the service with a null intent. That case and
     * unknown actions fall through to START_STICKY with no effect.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 根据 Intent 动作执行对应操作
        intent?.action?.let { action ->
            when (action) {
                // 没有控件时创建第一个控件
                ACTION_START -> {
                    intent.getIntExtra(EXTRA_STEP_OFFSET, 0)
                    // A null controller gives null, which is not 0, so START adds a component only
                    // when the overlay exists and is empty. Repeating START never adds a second
                    // one.
                    if (controller?.components?.size == 0) {
                        controller?.addComponent()
                        componentCount = controller?.components?.size ?: 0
                    }
                }
                // 停止服务
                ACTION_STOP -> {
                    // Only this branch returns START_NOT_STICKY; every other path returns
                    // START_STICKY.
                    stopSelf()
                    return START_NOT_STICKY
                }
                // 添加控件
                ACTION_ADD -> {
                    intent.getIntExtra(EXTRA_STEP_OFFSET, 0)
                    controller?.addComponent()
                    componentCount = controller?.components?.size ?: 0
                }
                // 移除最后一个控件
                ACTION_REMOVE_LAST -> {
                    // An empty list removes nothing, but the count is still re-read.
                    controller?.components?.lastOrNull()?.let { comp ->
                        controller?.removeComponent(comp.id)
                    }
                    componentCount = controller?.components?.size ?: 0
                }
                // 进入编辑模式
                ACTION_ENTER_EDIT -> {
                    controller?.let {
                        // Ignored when already in edit mode or when there are no components;
                        // otherwise it turns on dragging, starts the frame scheduler and redraws
                        // everything.
                        if (!it.dragging && it.components.isNotEmpty()) {
                            it.dragging = true
                            it.frameScheduler.start(2.4f, 2.0f)
                            it.invalidateAll()
                        }
                    }
                }
                // 退出编辑模式
                ACTION_EXIT_EDIT -> {
                    // Uses the same endDrag call that onDestroy makes before teardown.
                    controller?.endDrag()
                }
                ACTION_SET_VISIBLE -> {
                    // true shows the components and false, below, hides them.
                    controller?.setComponentsAlpha(true)
                }
                // 设置控件隐藏
                ACTION_SET_HIDDEN -> {
                    controller?.setComponentsAlpha(false)
                }
                // 应用当前滑块值到透明度
                ACTION_APPLY_OPACITY -> {
                    // Opacity and scale are applied on a later main-loop turn, unlike the other
                    // actions, which run directly inside onStartCommand.
                    mainHandler.post {
                        controller?.applyOpacity()
                    }
                }
                // 应用当前滑块值到大小
                ACTION_APPLY_SCALE -> {
                    mainHandler.post {
                        controller?.applyScale()
                    }
                }
                else -> { /* 未知动作忽略 */ }
            }
        }
        return START_STICKY
    }
}
