/*
 * Lays out the nearby share screen. It shows a hint, the pairing verification code when one
 * exists, a notice while scanning finds nothing, and then a lazy list of devices built by
 * NearbyDeviceList. The scanning and pairingState values are read through MutableState, so changes
 * to them recompose the layout. The list content is remembered and keyed on the devices list,
 * session, key and peerId.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * devices is a plain ArrayList, not snapshot state. Adding or removing devices does not recompose
 * this layout by itself. The empty check below is only re-evaluated when something else triggers
 * recomposition.
 */
internal class NearbyShareContent(
    private val devices: java.util.ArrayList<Any>,
    private val session: ShareController,
    private val key: ByteArray,
    private val peerId: String,
    private val scanning: MutableState<Boolean>,
    private val pairingState: MutableState<NearbyPairingState>
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                verticalArrangement = Arrangement.Top
            ) {
                // A false scanning flag always shows the permission hint. No other reason for not
                // scanning gets its own text.
                val hint = if (scanning.value) {
                    "选择要发送到的附近局域网设备（双方需同一 Wi\u2011Fi，对方需保持云舟接收开启）"
                } else {
                    "需要附近设备权限才能发现局域网设备"
                }
                Text(
                    text = hint,
                    modifier = Modifier.padding(16.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
                // Without a verification code from the pairing state, the code block is left out.
                val verificationCode = pairingState.value.verificationCode
                if (verificationCode != null) {
                    Text(
                        text = "安全校验码：" + verificationCode + "\n请与接收方屏幕显示的校验码核对；仅接收方需点确认接收",
                        modifier = Modifier.padding(horizontal = 16.dp),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
                // The waiting notice appears only while scanning is on and the list is still
                // empty.
                if (scanning.value && devices.isEmpty()) {
                    Text(
                        text = "正在扫描…若长时间为空，请确认对方已打开云舟且接收服务在运行。",
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // scanning is not a key. It is passed as the state object, so the list keeps
                // reading its current value. key is a ByteArray compared by reference, so a new
                // array with the same bytes still rebuilds the list content.
                val listContent = remember(devices, session, key, peerId) {
                    NearbyDeviceList(devices, session, key, peerId, scanning)
                }
                LazyColumn(content = listContent)
            }
    }
}
