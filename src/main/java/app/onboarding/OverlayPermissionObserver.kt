/*
 * Refreshes three caller-owned Compose states on each resume: overlay permission, accessibility
 * service status and whether FloatingBallService is running. Because these are MutableState
 * writes, anything that reads them recomposes, so returning from a system settings page updates
 * the onboarding UI.
 */
package app.onboarding

import android.content.Context
import android.provider.Settings
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import app.permission.PermissionUtils
import com.garroro.app.service.FloatingBallService

class OverlayPermissionObserver(
    private val context: Context,
    private val overlayGranted: MutableState<kotlin.Boolean>,
    private val accessibilityEnabled: MutableState<kotlin.Boolean>,
    private val serviceRunning: MutableState<kotlin.Boolean>,
) : androidx.lifecycle.LifecycleEventObserver {
    override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_RESUME is handled, so other lifecycle events leave all three states as they
        // were.
        if (event == Lifecycle.Event.ON_RESUME) {
            overlayGranted.value = Settings.canDrawOverlays(context)
            accessibilityEnabled.value = PermissionUtils.isAccessibilityServiceEnabled(context)
            serviceRunning.value = FloatingBallService.isRunning()
        }
    }
}
