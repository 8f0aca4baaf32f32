package app.ui.devicemgmt

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.Stop

/** The send tab's quick commands (QuickCommandBar); a tapped label goes to the target devices as is. */
val DEVICE_MGMT_QUICK_COMMANDS: List<DeviceMgmtQuickCommand> = listOf(
    DeviceMgmtQuickCommand("返回桌面", Icons.Filled.Home),
    DeviceMgmtQuickCommand("截屏", Icons.Filled.PhotoCamera, DeviceMgmtQuickCommandStyle.Accent),
    DeviceMgmtQuickCommand("停止脚本", Icons.Filled.Stop, DeviceMgmtQuickCommandStyle.Warn),
)
