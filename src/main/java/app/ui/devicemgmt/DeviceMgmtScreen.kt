package app.ui.devicemgmt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.screen.DeviceManagementViewModel
import app.ui.workspace.LogColors
import kotlinx.coroutines.flow.update

/**
 * The device-management page (the first build's root DeviceMgmtScreen): header with the online
 * count, refresh and add-device (pairing code), the status counters, and the devices the view
 * model lists after its filters.
 */
@Composable
fun DeviceMgmtScreen(viewModel: DeviceManagementViewModel, onBack: () -> Unit) {
    val state by viewModel.uiState.collectAsState()
    Column(modifier = Modifier.fillMaxSize().background(LogColors.colorTone4)) {
        DeviceScreen(
            onlineCount = state.statsOnline,
            onBack = onBack,
            onRefresh = viewModel::refreshState,
            onAddDevice = viewModel::openPairCodeDialog,
        )
        StatsRow(state.statsOnline, state.statsOffline, state.statsRunning, state.groups.size)
        LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f)) {
            items(state.visibleDevices, key = { it.id }) { device ->
                itemCard(
                    device,
                    showLiveColor = false,
                    showStatusLabel = false,
                    showTargetLabel = device.id in state.targetDeviceIds,
                    isSelected = device.id in state.selectedDeviceIds,
                    isInTarget = device.id in state.targetDeviceIds,
                    onClick = {},
                    onLongClick = {},
                    onToggleSelect = null,
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 4.dp),
                )
            }
        }
    }
    showPairingDialog(
        state.pairCodeDialog,
        onDismiss = { viewModel.state.update { it.copy(pairCodeDialog = it.pairCodeDialog.copy(visible = false)) } },
        onRefresh = viewModel::openPairCodeDialog,
    )
}
