package app.ui.devicemgmt

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier

/** 按设备 ID 取对应状态修饰符的可组合 lambda。 */
internal fun deviceStateLambda(
    deviceStates: SnapshotStateMap<String, DeviceState>,
): @Composable (deviceId: String) -> Modifier = { deviceId ->
    deviceStateModifier(deviceStates, deviceId)
}
