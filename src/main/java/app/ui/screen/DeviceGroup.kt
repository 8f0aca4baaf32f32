package app.ui.screen

/** 设备分组 */
data class DeviceGroup(
    val color: androidx.compose.ui.graphics.Color,
    val id: String,
    val name: String,
)
