/*
 * Picks the context, WindowManager and window type for overlay windows. On Android 14 and later,
 * while an AccessibilityService instance exists, overlays use that service as their context and
 * the accessibility overlay type. Otherwise they use the application context and the application
 * overlay type. Listeners are kept in a copy-on-write list, so they can be added while another
 * thread iterates over it.
 */
package app.overlay

import android.content.Context
import android.os.Build
import android.view.WindowManager
import java.util.concurrent.CopyOnWriteArrayList
import org.lormerex.lormerex.core.accessibility.AccessibilityService

object OverlayWindows {

    @JvmField
    val overlayListeners = CopyOnWriteArrayList<OverlayListener>()

    /** Same list as [overlayListeners]. */
    val callbacks: CopyOnWriteArrayList<OverlayListener>
        get() = overlayListeners

    @JvmStatic
    fun isAccessibilityReady(): Boolean {
        // Below Android 14 overlays do not depend on the service, so this reports ready without
        // looking for it.
        if (!isAndroid14OrLater()) return true
        return AccessibilityService.getInstance() != null
    }

    // Android 14 起悬浮窗依附无障碍服务的上下文，服务不可用时退回应用上下文
    fun getOverlayContext(fallbackContext: Context): Context {
        if (!isAndroid14OrLater()) return fallbackContext.applicationContext
        return AccessibilityService.getInstance() ?: fallbackContext.applicationContext
    }

    fun registerListener(listener: OverlayListener) {
        // A listener that is already present (by equals) is not added again.
        if (!overlayListeners.contains(listener)) overlayListeners.add(listener)
    }

    fun isAndroid14OrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
    }

    fun getWindowManager(fallbackContext: Context): WindowManager =
        getOverlayContext(fallbackContext).getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /**
     * Uses the same test as getOverlayContext, so the window type matches the context that the
     * WindowManager came from.
     */
    fun getOverlayWindowType(): Int =
        if (isAndroid14OrLater() && AccessibilityService.getInstance() != null) WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY

    fun interface OverlayListener {
        fun onAccessibilityStateChanged()
    }
}
