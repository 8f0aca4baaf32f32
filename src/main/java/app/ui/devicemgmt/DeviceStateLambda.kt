package app.ui.devicemgmt

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier

/** 按设备 ID 取对应状态修饰符的可组合 lambda。 */
@OptIn(ExperimentalFoundationApi::class)
internal fun deviceStateLambda(
    deviceStates: SnapshotStateMap<String, BringIntoViewRequester>,
): @Composable (deviceId: String) -> Modifier = { deviceId ->
    rememberDeviceBringIntoView(deviceStates, deviceId)
}
