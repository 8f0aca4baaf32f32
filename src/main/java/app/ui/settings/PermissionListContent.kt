/*
 * Builds the settings list content: a heading item followed by one item that holds the whole
 * permission card. It returns a LazyListScope lambda instead of emitting UI directly, so the
 * caller can remember it and pass it to LazyColumn. The flags and callbacks are captured when the
 * lambda is created.
 */
package app.ui.settings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text

fun PermissionListContent(
    accessibilityEnabled: Boolean,
    onOpenAccessibilitySettings: () -> Unit,
    batteryExempt: Boolean,
    onOpenBatteryExemptionSettings: () -> Unit,
    overlayGranted: Boolean,
    onRequestOverlayPermission: () -> Unit,
    onStartFloatingBall: () -> Unit,
    floatingBallRunning: Boolean,
): LazyListScope.() -> Unit = {

    item {
        Text(text = "请开启以下权限", style = MaterialTheme.typography.bodyMedium)
    }

    item {
        PermissionListItem(
            accessibilityEnabled = accessibilityEnabled,
            onOpenAccessibilitySettings = onOpenAccessibilitySettings,
            batteryExempt = batteryExempt,
            onOpenBatteryExemptionSettings = onOpenBatteryExemptionSettings,
            overlayGranted = overlayGranted,
            onRequestOverlayPermission = onRequestOverlayPermission,
            onStartFloatingBall = onStartFloatingBall,
            floatingBallRunning = floatingBallRunning
        )
    }


}
