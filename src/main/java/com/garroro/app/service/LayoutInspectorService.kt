package com.garroro.app.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.view.View
import android.view.WindowManager
import app.assistant.ui.LayoutBoundsView
import com.garroro.app.domain.model.LayoutNodeInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 布局分析服务：收到 [ACTION_SHOW_INSPECTOR] 后采集当前窗口的节点树并以全屏悬浮层显示
 * （[captureCurrentWindow]）；悬浮层的关闭按钮停止服务，服务停止时移除悬浮层。
 */
class LayoutInspectorService : Service() {
    val logTag = "LayoutInspector"

    /** Capture and refresh run here; cancelled when the service stops. */
    val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The captured tree, then the node the user tapped. */
    var selectedNode: LayoutNodeInfo? = null

    /** The bounds view of the shown overlay. */
    var inspectorState: LayoutBoundsView? = null

    var overlayView: View? = null
    var layoutParams: WindowManager.LayoutParams? = null
    var windowManager: WindowManager? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        windowManager = getSystemService(WINDOW_SERVICE) as? WindowManager
        instance = this
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_SHOW_INSPECTOR && overlayView == null) {
            serviceScope.launch { captureCurrentWindow() }
        } else if (intent?.action == ACTION_HIDE_INSPECTOR) {
            stopSelf()
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        instance = null
        serviceScope.cancel()
        overlayView?.let { view -> runCatching { windowManager?.removeView(view) } }
        overlayView = null
        inspectorState = null
        super.onDestroy()
    }

    companion object {
        const val ACTION_SHOW_INSPECTOR = "com.garroro.app.SHOW_INSPECTOR"
        const val ACTION_HIDE_INSPECTOR = "com.garroro.app.HIDE_INSPECTOR"

        /** The running service, which 布局分析 stops instead of starting; null when it is not running. */
        @JvmStatic
        @Volatile
        var instance: LayoutInspectorService? = null
    }
}
