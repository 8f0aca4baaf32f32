/*
 * Wraps PermissionCardContent as a single list item and passes every flag and callback through
 * unchanged. It adds no layout or state, so a change to the card's parameters has to be made here,
 * in PermissionListContent and in SetupScreen alike.
 */
package app.ui.settings

import androidx.compose.runtime.Composable

@Composable
fun PermissionListItem(
    accessibilityEnabled: Boolean,
    onOpenAccessibilitySettings: () -> Unit,
    batteryExempt: Boolean,
    onOpenBatteryExemptionSettings: () -> Unit,
    overlayGranted: Boolean,
    onRequestOverlayPermission: () -> Unit,
    onStartFloatingBall: () -> Unit,
    floatingBallRunning: Boolean
) {
    PermissionCardContent(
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
