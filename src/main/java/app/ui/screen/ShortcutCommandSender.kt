/*
 * Logs a shortcut command for a device and shows a mock sent message that names the device.
 */
package app.ui.screen

class ShortcutCommandSender(private val viewModel: DeviceManagementViewModel) : (DeviceMgmtDevice, String) -> Unit {
    override fun invoke(device: DeviceMgmtDevice, cmd: String) {
        val deviceId = device.id
        val device = viewModel.state.value.devices.firstOrNull { it.id == deviceId }
        // A non-blank note wins, and a blank note falls back to the name. A null note leaves null,
        // so the fallback below uses the name, or "设备" for an unknown device.
        val name = device?.note?.let { note ->
            if (note.isBlank()) (device?.name ?: return@let null) else note
        }
        if (name == null) {
            val fallback = device?.name ?: "设备"
            viewModel.appendLogEntry(deviceId, "CMD", "快捷指令: $cmd")
            viewModel.showMessage("已向 " + fallback + " 发送「" + cmd + "」（mock）")
            return
        }
        viewModel.appendLogEntry(deviceId, "CMD", "快捷指令: $cmd")
        viewModel.showMessage("已向 " + name + " 发送「" + cmd + "」（mock）")
    }
}
