package app.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Share a packed project to a nearby device: lists the share channels' targets; tapping one sends
 * [payload] under [fileName] and shows the outcome.
 */
@Composable
fun ProjectShareScreen(payload: ByteArray, fileName: String, onBack: () -> Unit, shareVm: ShareViewModel) {
    val state = shareVm.uiState.collectAsState()
    ConsolePage("分享到附近设备", onBack) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(fileName, fontSize = 15.sp)
            if (state.value.isSending) Text("发送中…", fontSize = 13.sp)
            state.value.statusMessage?.let { Text(it, fontSize = 13.sp) }
            state.value.error?.let { Text(it, fontSize = 13.sp, color = MaterialTheme.colorScheme.error) }
            if (state.value.targets.isEmpty()) Text("未发现设备", fontSize = 13.sp)
            LazyColumn {
                items(state.value.targets) { target ->
                    Text(
                        target.displayName + if (target.isOnline) "" else "（离线）",
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(enabled = !state.value.isSending) { shareVm.sendPackage(target, payload, fileName) }
                            .padding(vertical = 12.dp),
                    )
                }
            }
        }
    }
}
