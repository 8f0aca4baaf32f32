package app.ui.devicemgmt

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier

/**
 * Builds a Modifier for one device by passing the shared states and its id to
 * rememberDeviceBringIntoView.
 */
@OptIn(ExperimentalFoundationApi::class)
class DeviceModifierFactory(
    val states: SnapshotStateMap<String, BringIntoViewRequester>
) {
    @Composable
    operator fun invoke(deviceId: String): Modifier {
        val modifierState = rememberDeviceBringIntoView(
            requesters = states,
            deviceId = deviceId
        )
        return modifierState
    }
}
