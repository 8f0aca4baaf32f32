package app.ui.screen

/** 设备分组 */
data class DeviceGroup(
    val id: String,
    val name: String,
    val color: p0.w_2
)
