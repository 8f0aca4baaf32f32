package app.ui.screen

/** 工作区设备列表中的一台设备。 */
data class WorkspaceDeviceItem(
    val id: String,
    val name: String,
    val model: String,
    val ip: String,
    val battery: Int,
    val status: DeviceStatus,
)

enum class DeviceStatus { ONLINE, BUSY, OFFLINE }
