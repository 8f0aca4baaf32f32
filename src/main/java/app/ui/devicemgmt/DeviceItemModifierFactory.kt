/*
 * Holds one shared SnapshotStateMap of BringIntoViewRequesters, so each list item can get its own
 * Modifier by calling the factory with a device id.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier

/**
 * Same delegation as DeviceModifierFactory: the shared states and device id go to
 * rememberDeviceBringIntoView.
 */
@OptIn(ExperimentalFoundationApi::class)
class DeviceItemModifierFactory(
    val states: SnapshotStateMap<String, BringIntoViewRequester>
) {
    @Composable
    operator fun invoke(deviceId: String): Modifier {
        val reportedKey = rememberDeviceBringIntoView(
            requesters = states,
            deviceId = deviceId
        )
        return reportedKey
    }
}
