/*
 * Builds a lazy-list item that shows the device selection bar from the device-management UI state
 * and routes its refresh action to the view model's refreshState.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.ui.devicemgmt.DeviceSelectionBar

private fun ShareDevicesItem(
    onRefresh: DeviceManagementViewModel,
    state: State<DeviceMgmtUiState>,
): @Composable LazyItemScope.() -> Unit = {
    DeviceSelectionBar(
        state.value.liveDebugExpanded,
        state.value.targetDeviceIds,
        state.value.devices,
        onRefresh::refreshState,
        null,
    )
}
