package app.ui.devicemgmt

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A quick command entry. style falls back to DeviceMgmtQuickCommandStyle.Normal when not given.
 */
data class DeviceMgmtQuickCommand(
    val label: String,
    val icon: ImageVector,
    val style: DeviceMgmtQuickCommandStyle = DeviceMgmtQuickCommandStyle.Normal,
)
