/*
 * Keeps the step-scroll overlay alive as a foreground service. onCreate posts the notification,
 * builds a StepScrollOverlay and registers visibility and memory listeners. onStartCommand turns
 * action intents from other components into overlay calls and recomputes stepCount, and onDestroy
 * unregisters the listeners and dismantles every overlay window. The companion's running flag
 * decides whether capture and projection work is sent here or to MediaProjectionForegroundService,
 * with callbacks parked in static slots before the intent goes out. Whenever the component count
 * reaches zero, the service stops itself.
 */
package com.garroro.app.ui.component.scrollstep

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentCallbacks2
import android.content.Intent
import android.content.pm.ServiceInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.util.Log
import callback.ProjectionCallback
import com.garroro.app.R
import com.garroro.app.ui.MainActivity
import app.overlay.AppVisibility
import app.overlay.OverlayFgInitializer
import app.overlay.OverlayMode
import app.overlay.AppOverlayHost
import app.overlay.OverlayWindows
import app.overlay2.setOnDetachedListener
import app.scrollstep.internal.MediaProjectionCapture
import app.scrollstep.internal.ScrollStepThreads

/**
 * 前台服务 —— 服务生命周期。
 *
 * 悬浮窗 / 编辑模式 / 截图委托给：
 *  - [StepScrollOverlay]：悬浮窗、编辑模式、触摸分发、事件管线
 *  - [MediaProjectionCapture]：MediaProjection + 中转 Activity 截图链路
 *  - [ProjectionGate]：单次授权门控
 */
class StepFloatingService : Service() {

    companion object {
        /**
         * True from onCreate until the end of onDestroy. The companion routing reads it to choose
         * the target service.
         */
        @Volatile var running = false
        /**
         * Mirrors the overlay's component count after every command and every countListener
         * report, and is reset to 0 on destroy.
         */
        @Volatile var stepCount = 0
        /**
         * Filled by handleProjectionResult and requestScreenCapture before the matching intent is
         * sent, and read when MediaProjectionCapture reports back.
         */
        @Volatile var projectionCallback: ProjectionCallback? = null
        @Volatile var captureCallback: ((Bitmap?) -> Unit)? = null

        /** 当前运行服务实例 */
        @Volatile var instance: StepFloatingService? = null

        // ── 截图链路（委托给 MediaProjectionCapture） ──────────────────

        /**
         * 请求截图。StepFloatingService 未运行时降级到
         * MediaProjectionForegroundService。
         */
        fun requestScreenCapture(context: android.content.Context, onResult: (Bitmap?) -> Unit) {
            // Without a grant the caller still gets its answer asynchronously, as null, and never
            // inside this call.
            if (!ProjectionGate.isGranted()) { ScrollStepThreads.launchOnMain { onResult(null) }; return }
            if (running) {
                // The service is already in the foreground, so plain startService is enough here.
                captureCallback = onResult
                val i = android.content.Intent(context, StepFloatingService::class.java)
                    .setAction("capture_screen")
                context.startService(i)
            } else {
                // StepFloatingService 未运行 — 降级到 MediaProjectionForegroundService
                if (running) { requestScreenCapture(context, onResult); return }
                if (!ProjectionGate.isGranted()) { ScrollStepThreads.launchOnMain { onResult(null) }; return }
                // The callback is stored before the start so that the fallback service's
                // onStartCommand finds it.
                MediaProjectionForegroundService.captureCallback = onResult
                val i = android.content.Intent(context.applicationContext, MediaProjectionForegroundService::class.java)
                    .setAction("capture_screen")
                // startForegroundService can throw, for example when newer Android refuses a
                // foreground start from the background. The slot is then emptied so no stale
                // callback remains, and the caller gets null.
                try {
                    context.applicationContext.startForegroundService(i)
                } catch (t: Throwable) {
                    MediaProjectionForegroundService.captureCallback = null
                    ScrollStepThreads.launchOnMain { onResult(null) }
                }
            }
        }

        /**
         * 截屏 Trampoline Activity 结果回调。
         */
        fun handleProjectionResult(activity: StepScreenshotTrampolineActivity, resultCode: Int, data: android.content.Intent, onResult: ProjectionCallback) {
            // resultCode and data are the trampoline activity's result. They are forwarded as
            // result_code, with a clone under result_data, and the receiving branch passes the
            // whole intent to requestMediaProjection.
            if (running) {
                projectionCallback = onResult
                val i = android.content.Intent(activity, StepFloatingService::class.java)
                    .setAction("obtain_projection")
                i.putExtra("result_code", resultCode)
                i.putExtra("result_data", data.clone() as android.content.Intent)
                activity.startService(i)
            } else {
                // StepFloatingService 未运行 — 降级到 MediaProjectionForegroundService
                if (running) { handleProjectionResult(activity, resultCode, data, onResult); return }
                MediaProjectionForegroundService.projectionCallback = onResult
                val i = android.content.Intent(activity.applicationContext, MediaProjectionForegroundService::class.java)
                    .setAction("obtain_projection")
                i.putExtra("result_code", resultCode)
                i.putExtra("result_data", data.clone() as android.content.Intent)
                try {
                    // On failure the error is logged, and the callback receives false with the
                    // exception message, which may be null.
                    activity.applicationContext.startForegroundService(i)
                } catch (t: Throwable) {
                    MediaProjectionForegroundService.projectionCallback = null
                    android.util.Log.e("StepScroll-MediaFGS", "startForegroundService failed", t)
                    ScrollStepThreads.launchOnMain { onResult.onResult(false, t.message) }
                }
            }
        }
    }

    /* ---------- 编排引用 ---------- */
    var overlayManager: StepScrollOverlay? = null
    /**
     * Both listeners are kept so that onDestroy can unregister the very same objects.
     */
    var lifecycleCallback: AppVisibility.VisibilityListener? = null
    var componentCallbacks: ComponentCallbacks2? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // instance is published before the initializers run, while running becomes true only after
        // them.
        instance = this
        AppVisibility.init(application)
        OverlayFgInitializer.initialize(application)
        running = true

        // 前台通知
        val nm = getSystemService(NotificationManager::class.java)
        val channel = NotificationChannel("step_scroll_channel", "步骤滚动组件", NotificationManager.IMPORTANCE_LOW).apply { setShowBadge(false); lockscreenVisibility = Notification.VISIBILITY_SECRET }
        nm?.createNotificationChannel(channel)
        val notif = buildNotification()
        // From API 34 onward, startForeground must be given a foreground service type.
        // Notification id 1003 identifies this service's notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(1003, notif, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
        } else { startForeground(1003, notif) }

        // 初始化悬浮窗
        overlayManager = StepScrollOverlay(this).apply {
            // A report of 0 stops the service, which then runs the full cleanup in onDestroy.
            countListener = { count -> stepCount = count; if (count == 0) stopSelf() }
            onStop = { stopSelf() }
            attach()
        }

        // 前后台切换监听
        lifecycleCallback = object : AppVisibility.VisibilityListener {
            override fun onBackground() {
                Log.d("StepScroll-Svc", "onAppBackgrounded")
                // Going to the background hides the overlay text and returning to the foreground
                // shows it again. The call goes through launchOnMain rather than running inside
                // the listener.
                ScrollStepThreads.launchOnMain { overlayManager?.setOverlaysTextVisible(false) }
            }
            override fun onForeground() {
                Log.d("StepScroll-Svc", "onAppForegrounded")
                ScrollStepThreads.launchOnMain { overlayManager?.setOverlaysTextVisible(true) }
            }
        }
        AppVisibility.addListener(lifecycleCallback!!)
        // 内存压力回调
        componentCallbacks = object : ComponentCallbacks2 {
            override fun onTrimMemory(level: Int) {
                // TRIM_MEMORY_UI_HIDDEN is 20, so level 15 (RUNNING_CRITICAL) keeps the caches
                // while levels 20, 40, 60 and 80 release them.
                if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                    Log.d("StepScroll-Svc", "onTrimMemory level=$level")
                    // 释放缓存
                    ScrollStepThreads.launchOnMain { overlayManager?.releaseCaches() }
                }
            }
            // The remaining interface methods have no work to do here.
            override fun onLowMemory() { }
            override fun onConfigurationChanged(newConfig: Configuration) { }
        }
        // The callbacks are registered on the application, not the service, so onDestroy must
        // unregister them explicitly.
        application.registerComponentCallbacks(componentCallbacks!!)
        Log.d("StepScroll-Svc", "onCreate sdk=${Build.VERSION.SDK_INT}")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, as in a sticky restart, matches no branch and only returns START_STICKY.
        when (intent?.action) {
            "com.garroro.app.ui.component.scrollstep.START" -> {
                val t = ScrollStepKind.fromValue(intent.getStringExtra("step_type"))
                // START adds a component only when none exist, so repeating it creates no
                // duplicates. With no overlay the comparison is false and nothing is added.
                if (overlayManager?.components?.isEmpty() == true) {
                    overlayManager?.addComponent(t)
                }
                stepCount = overlayManager?.components?.size ?: 0
            }
            "com.garroro.app.ui.component.scrollstep.ADD_COMPONENT" -> {
                val t = ScrollStepKind.fromValue(intent.getStringExtra("step_type"))
                // ADD_COMPONENT always appends, even when components already exist.
                overlayManager?.addComponent(t)
                stepCount = overlayManager?.components?.size ?: 0
            }
            "com.garroro.app.ui.component.scrollstep.REMOVE_LAST" -> {
                // On an empty list, last is null and nothing is removed, but the count is still 0,
                // so the service stops. Likewise, removing the only component gives a count of 0
                // and a stop.
                val last = overlayManager?.components?.lastOrNull()
                if (last != null) overlayManager?.removeComponent(last.id)
                stepCount = overlayManager?.components?.size ?: 0
                if (stepCount == 0) { stopSelf(); return START_NOT_STICKY }
            }
            "com.garroro.app.ui.component.scrollstep.REMOVE_COMPONENT" -> {
                // A missing comp_id reads as -1 and skips removal, though the recount may still
                // stop the service.
                val id = intent.getIntExtra("comp_id", -1)
                if (id >= 0) overlayManager?.removeComponent(id)
                stepCount = overlayManager?.components?.size ?: 0
                if (stepCount == 0) { stopSelf(); return START_NOT_STICKY }
            }
            "com.garroro.app.ui.component.scrollstep.ENTER_EDIT" -> {
                overlayManager?.let { om ->
                    // 幂等: 已激活时不重复进入
                    if (!om.active && om.components.isNotEmpty()) {
                        om.cancelScrollAnimation()
                        om.resetDrag()
                        om.active = true
                        om.tileProvider.start(2.4f * om.density, 2.0f * om.density)
                        om.invalidateComponents()
                        om.refreshOverlays()
                    }
                }
            }
            "com.garroro.app.ui.component.scrollstep.EXIT_EDIT" -> {
                overlayManager?.stopPick()
            }
            "com.garroro.app.ui.component.scrollstep.APPLY_SCALE" -> {
                // The intent carries no value for either APPLY_SCALE or APPLY_OPACITY; both
                // actions only refresh the overlays through launchOnMain.
                ScrollStepThreads.launchOnMain { overlayManager?.refreshOverlays() }
            }
            "com.garroro.app.ui.component.scrollstep.APPLY_OPACITY" -> {
                ScrollStepThreads.launchOnMain { overlayManager?.refreshOverlays() }
            }
            "com.garroro.app.ui.component.scrollstep.IMPORT_IMAGE" -> {
                // Both extras are required, and the URI string comes from StepImportImageActivity.
                // The image is decoded at full size inside onStartCommand, a null decode is
                // ignored, use closes the stream, and any exception is only logged.
                val compId = intent.getIntExtra("comp_id", -1)
                val uriStr = intent.getStringExtra("image_uri")
                if (compId >= 0 && uriStr != null) {
                    val uri = Uri.parse(uriStr)
                    try {
                        contentResolver.openInputStream(uri)?.use {
                            val bmp = BitmapFactory.decodeStream(it)
                            if (bmp != null) {
                                overlayManager?.importImage(bmp, compId)
                            }
                        }
                    } catch (t: Throwable) { Log.e("StepScroll-Svc", "importImageUri failed: ${t.message}") }
                }
            }
            "com.garroro.app.ui.component.scrollstep.SET_VISIBLE" -> {
                ScrollStepThreads.launchOnMain { overlayManager?.setAllVisible(true) }
            }
            "com.garroro.app.ui.component.scrollstep.SET_HIDDEN" -> {
                ScrollStepThreads.launchOnMain { overlayManager?.setAllHidden(true) }
            }
            "com.garroro.app.ui.component.scrollstep.STOP" -> {
                // Sent by the Stop action of the notification.
                stopSelf(); return START_NOT_STICKY
            }
            // ── 截图链路 ──
            "obtain_projection" -> {
                // MediaProjection 获取
                MediaProjectionCapture.requestMediaProjection(
                    this, intent,
                    onResult = { ok, error -> ScrollStepThreads.launchOnMain { projectionCallback?.onResult(ok, error) } }
                )
            }
            "capture_screen" -> {
                // 截图
                MediaProjectionCapture.startCapture(this, onResult = { bmp ->
                    ScrollStepThreads.launchOnMain { captureCallback?.invoke(bmp) }
                })
            }
        }
        // START_STICKY lets the system recreate the service after it is killed. onCreate then
        // builds a new overlay, and the null intent does nothing.
        return START_STICKY
    }

    // ── 屏幕旋转 / 分辨率变化 ─────────────────────────────────────

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Each configuration change, such as a rotation, triggers a full overlay refresh.
        ScrollStepThreads.launchOnMain { overlayManager?.refreshOverlays() }
    }

    // ── 释放 ──────────────────────────────────────────────────────

    override fun onDestroy() {
        // The listeners are detached first, so no later visibility or trim event posts work for
        // the overlay being dismantled.
        val cb = componentCallbacks; componentCallbacks = null
        if (cb != null) application.unregisterComponentCallbacks(cb)
        val lcb = lifecycleCallback
        if (lcb != null) AppVisibility.listeners.remove(lcb)
        lifecycleCallback = null
        overlayManager?.run {
            // Edit mode and the tile animation stop before any window is removed.
            active = false
            tileProvider.stop()
            onStop = null; countListener = null
            // Entries this overlay left in shared registries are removed so that those registries
            // no longer reach it.
            hostCallback?.let { OverlayFgInitializer.pendingCallbacks.remove(it) }
            hostCallback = null
            pendingAttach?.let { OverlayWindows.overlayListeners.remove(it) }
            pendingAttach = null
            if (AppOverlayHost.overlayContributors.containsKey("scrollstep")) AppOverlayHost.removeContributor("scrollstep")
            refreshJob?.cancel(); refreshJob = null
            cancelScrollAnimation()
            hostTrigger.cancel()
            drawSurface.setOnDetachedListener(null)
            // 移除所有 unifiedTouchViews
            for ((viewKey, v) in unifiedTouchViews) {
                try {
                    // Only views still attached to a window are removed, and errors here are
                    // ignored.
                    if (v.parent != null) {
                        windowManager().removeView(v)
                    }
                } catch (_: Throwable) {}
            }
            unifiedTouchViews.clear()
            unifiedParams.clear()
            sidePanel?.resetAndDismiss(); sidePanel = null
            screenshotHelper?.cancel(); screenshotHelper = null
            hintLabel?.dismiss(); hintLabel = null
            // 移除所有 touchViews
            for ((viewKey, v) in touchViews) {
                try {
                    // Each removal is guarded on its own, so a failing view is logged and the loop
                    // goes on.
                    windowManager().removeView(v)
                } catch (t: Throwable) {
                    Log.e("StepScroll-FC", "remove TouchView#$viewKey: ${t.message}")
                }
            }
            // 移除所有 legacyTouchViews
            for ((viewKey, v) in legacyTouchViews) {
                try {
                    if (v.parent != null) {
                        windowManager().removeView(v)
                    }
                } catch (t: Throwable) {
                    Log.e("StepScroll-FC", "remove LegacyTouchView#$viewKey: ${t.message}")
                }
            }
            clearHostHotRect()
            touchViews.clear()
            legacyTouchViews.clear()
            touchParamsById.clear()
            stackOrder.clear()
            components.clear()
            componentAlpha.clear()
            flashStart.clear()
            // The draw surface is removed only when no host mode was in use, and the attach state
            // is then reset to NONE.
            if (attached) {
                if (hostMode == OverlayMode.NONE) removeDrawSurface()
                attached = false
                hostMode = OverlayMode.NONE
            }
        }
        overlayManager = null
        ProjectionGate.release()
        // 停止 MediaProjectionForegroundService
        applicationContext.stopService(Intent(applicationContext, MediaProjectionForegroundService::class.java))
        // running turns false only at the very end, so requests that arrive during teardown are
        // still routed here.
        running = false
        stepCount = 0
        instance = null
        super.onDestroy()
    }

    // ── 通知构建 ────────────────────────────────────────────────────

    fun buildNotification(): Notification {
        val openIntent = Intent(this, MainActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP }
        val pi = PendingIntent.getActivity(this, 0, openIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        // The Stop action sends STOP to this service's onStartCommand. Request code 2 keeps it
        // apart from the content intent's code 0.
        val stopPi = PendingIntent.getService(this, 2, Intent(this, StepFloatingService::class.java).apply { action = "com.garroro.app.ui.component.scrollstep.STOP" }, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        return Notification.Builder(this, "step_scroll_channel")
            .setSmallIcon(R.drawable.ic_garroro_notification)
            .setContentTitle("步骤滚动组件运行中").setContentText("点击通知返回应用")
            .setOngoing(true).setContentIntent(pi).addAction(Notification.Action.Builder(null, "停止", stopPi).build()).build()
    }
}
