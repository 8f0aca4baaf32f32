package app.ui.screen

/** 设备分组 */
data class DeviceGroup(
    val id: String,
    val name: String,
    val color: androidx.compose.ui.graphics.Color
)
