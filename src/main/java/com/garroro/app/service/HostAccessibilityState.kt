package com.garroro.app.service

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.database.ContentObserver
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import egress.EgressLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.lormerex.lormerex.core.accessibility.AccessibilityService
import org.lormerex.lormerex.core.accessibility.AccessibilityServiceCallback
import app.overlay.OverlayWindows
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 宿主自有的无障碍状态来源。
 * [serviceConnected] 表示无障碍服务是否已连接；[settingsEnabledFlow] 表示系统无障碍设置中是否已启用。
 * 需先调用 [initialize] 完成初始化并注册系统状态监听。
 */
object HostAccessibilityState {

    /**
     * Minimum bounds area, in square pixels, for a fallback root: 20×20 = 400 qualifies, 19×21 =
     * 399 does not.
     */
    private const val MIN_RESCUE_ROOT_AREA_PX = 400

    @JvmField
    val serviceConnected = MutableStateFlow(false)
    private val settingsEnabled = MutableStateFlow(false)
    private val listenersRegistered = AtomicBoolean(false)

    val settingsEnabledFlow: StateFlow<Boolean> = settingsEnabled.asStateFlow()


    fun initialize(context: Context) {
        val appContext = context.applicationContext
        // Must be set before isUsherServiceEnabled below, which returns false while appContext is
        // null.
        this.appContext = appContext
        refreshSettingsState(appContext)
        // Never lowers a true value already set, for example by the service callback.
        serviceConnected.value = serviceConnected.value || isUsherServiceEnabled()

        // 系统监听只注册一次
        if (!listenersRegistered.compareAndSet(false, true)) return

        val am = appContext.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        am?.addAccessibilityStateChangeListener(AccessibilityStateListener(appContext))

        // The services-state listener exists only from API 33; older versions rely on the state
        // listener and the settings observer.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            am?.addAccessibilityServicesStateChangeListener(
                appContext.mainExecutor,
                AccessibilityServicesListener(appContext)
            )
        }

        // Catches toggles in system settings even when no manager callback fires; onChange runs on
        // the main looper.
        appContext.contentResolver.registerContentObserver(
            Settings.Secure.getUriFor(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES),
            false,
            object : ContentObserver(Handler(Looper.getMainLooper())) {
                override fun onChange(selfChange: Boolean) {
                    refreshSettingsState(appContext)
                }
            }
        )
    }

    /** 向上游 AccessibilityService 注册连接回调，并同步当前连接状态。 */
    fun registerServiceCallback() {
        try {
            AccessibilityService.setCallback(object : AccessibilityServiceCallback {
                override fun onConnected() {
                    serviceConnected.value = true
                    // Applied on every connect, and also at registration when the service is
                    // already connected.
                    AccessibilityDeliveryTuning.floorNotificationTimeout()
                    for (overlayListener in OverlayWindows.overlayListeners) {
                        overlayListener.onAccessibilityStateChanged()
                    }
                }

                override fun onDisconnected() {
                    serviceConnected.value = false
                    for (overlayListener in OverlayWindows.overlayListeners) {
                        overlayListener.onAccessibilityStateChanged()
                    }
                }
            })
            // Syncs the current state, since the service may have connected before the callback
            // was set.
            serviceConnected.value = AccessibilityService.hasInstance()
            if (serviceConnected.value) {
                AccessibilityDeliveryTuning.floorNotificationTimeout()
            }
        } catch (e: Throwable) {
            EgressLogger.e(
                "upstream accessibility callback skipped: ",
                e.javaClass.simpleName,
                ": ",
                e.message,
                "HostAccessibilityState"
            )
        }
    }


    @Volatile
    var appContext: Context? = null

    /**
     * Matches by class name substring; returns false before initialize sets appContext, or on any
     * error.
     */
    @JvmStatic
    fun isUsherServiceEnabled(): Boolean {
        val ctx = appContext ?: return false
        return runCatching {
            val am = ctx.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
                ?: return false
            am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
                ?.any { it.resolveInfo?.serviceInfo?.name?.contains("AccessibilityServiceUsher") == true }
                ?: false
        }.getOrDefault(false)
    }

    /**
     * 查找当前可用的 AccessibilityNodeInfo 树根节点。
     *
     * 返回的 [AccessibilityNodeInfo] 必须由调用方在使用完毕后 [AccessibilityNodeInfo.recycle]。
     * 当 [rootInActiveWindow] 为空时，降级扫描 [AccessibilityService.getWindows]，选择面积最大的窗口 root 作为替代。
     * 返回 null 表示无障碍未连接或所有合格窗口均不可用。
     */
    fun findActiveRootNode(): AccessibilityNodeInfo? {
        val service = runCatching { AccessibilityService.getInstance() }.getOrNull() ?: return null

        // 快速路径：rootInActiveWindow 直接使用
        val primary = service.rootInActiveWindow
        // A copy is returned so the caller's recycle applies to its own instance.
        if (primary != null) return AccessibilityNodeInfo.obtain(primary)

        // 降级路径：枚举 AccessibilityService.getWindows()，选有效根中面积最大的窗口。
        val windows = service.windows ?: return null
        var best: AccessibilityNodeInfo? = null
        var bestArea = 0
        for (window in windows) {
            val root = window.root ?: continue
            try {
                val rect = Rect()
                root.getBoundsInScreen(rect)
                // For example 1080×2400 gives 2,592,000; empty bounds give 0 and are never chosen.
                val area = rect.width() * rect.height()
                // Strict > keeps the earliest window on equal area; the previous copy is recycled
                // so only one is held.
                if (area >= MIN_RESCUE_ROOT_AREA_PX && area > bestArea) {
                    best?.recycle()
                    best = AccessibilityNodeInfo.obtain(root)
                    bestArea = area
                }
            } finally {
                // Every window root is recycled; the kept best is a separate copy from obtain.
                root.recycle()
            }
        }
        return best
    }

    /** Re-read the settings-level accessibility state. */
    @JvmStatic
    fun refreshSettingsState(context: Context) {
        // Uses the given context rather than appContext, so it also works before initialize has
        // stored one.
        settingsEnabled.value = AccessibilityServiceChecker.isUsherServiceEnabled(context)
    }
}
