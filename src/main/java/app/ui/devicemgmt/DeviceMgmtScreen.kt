package app.ui.devicemgmt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.screen.ConnectionStatus
import app.ui.screen.DeviceManagementViewModel
import app.ui.screen.DeviceMgmtDevice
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
            items(state.visibleDevices, key = { it.id }) { device -> DeviceRow(device) }
        }
    }
    showPairingDialog(
        state.pairCodeDialog,
        onDismiss = { viewModel.state.update { it.copy(pairCodeDialog = it.pairCodeDialog.copy(visible = false)) } },
        onRefresh = viewModel::openPairCodeDialog,
    )
}

@Composable
private fun DeviceRow(device: DeviceMgmtDevice) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(Modifier.weight(1f)) {
            Text(device.name, color = LogColors.TextPrimary, fontWeight = FontWeight.Medium, fontSize = 13.sp)
            Text("${device.ip} · ${device.battery}%", color = LogColors.TextSecondary, fontSize = 11.sp)
        }
        Text(
            device.status.label,
            color = if (device.status == ConnectionStatus.ONLINE) LogColors.StatusOnline else LogColors.StatusOffline,
            fontSize = 11.sp,
        )
    }
}
