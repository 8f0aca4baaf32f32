/*
 * Renders the workspace's device section. DeviceList shows a header with the count of devices that
 * are not offline, then one DeviceCard per item in list order. Each card maps the device status to
 * a color, a badge background and a label. It then shows an icon tile with a status dot, the
 * device name and badge, a line with model, IP and battery, and a send button that is disabled for
 * offline devices. Clicks are passed unchanged through onSendToDevice, so the caller decides what
 * sending does.
 */
@file:JvmName("DeviceListKt")

package app.ui.workspace

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import model.DeviceStatus2
import app.ui.screen.WorkspaceDeviceItem

@Composable
fun DeviceCard(
    device: WorkspaceDeviceItem,
    onSendToDevice: (WorkspaceDeviceItem) -> Unit,
) {
    // status color, badge background and label
    val (statusColor, statusBackground, statusLabel) = when (device.status) {
        // The when has no else branch, so it compiles only while ONLINE, BUSY and OFFLINE cover
        // every DeviceStatus2 value. Each branch yields a Triple that is destructured into the dot
        // and label color, the badge background and the label text.
        DeviceStatus2.ONLINE -> {
            Triple(
                colorTone7,
                colorTone4,
                "在线"
            )
        }

        DeviceStatus2.BUSY -> {
            Triple(
                colorTone13,
                colorTone14,
                "运行中"
            )
        }

        DeviceStatus2.OFFLINE -> {
            Triple(
                colorTone17,
                colorTone18,
                "离线"
            )
        }
    }

    WorkspaceGlassSurface(Modifier.fillMaxWidth(), 12.dp) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both boxes are 38dp, so the status dot aligned to BottomEnd overlaps the corner of
            // the icon tile instead of sitting beside it.
            Box(
                modifier = Modifier.size(38.dp)
            ) {
                Box(
                    modifier = Modifier
                        .size(38.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(color = Color(4293257195)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Q.m0_2.a(),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = colorTone6
                    )
                }
                // status dot in the bottom-right corner of the icon
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .size(11.dp)
                        .clip(CircleShape)
                        .background(color = statusColor)
                        .padding(2.dp)
                )
            }
            // weight(1f) gives this column all the width left after the icon and the 32dp button,
            // which pins the button to the end of the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 10.dp)
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = device.name,
                        color = colorTone5,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // The outer start padding sits outside the clip, so only the inner area gets
                    // the rounded badge background.
                    Text(
                        text = statusLabel,
                        modifier = Modifier
                            .padding(start = 6.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(color = statusBackground)
                            .padding(horizontal = 5.dp, vertical = 1.dp),
                        color = statusColor,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                Text(
                    text = buildString {
                        append(device.model)
                        append(" · ")
                        append(device.ip)
                        append(" · \uD83D\uDD0B ")
                        append(device.battery)
                        append("%")
                    },
                    modifier = Modifier.padding(top = 2.dp),
                    color = colorTone17,
                    fontSize = 10.sp
                )
            }
            // Only OFFLINE disables the button, so BUSY devices still accept sends. A disabled
            // button switches to the same grey literal used for the icon tile.
            val enabled = device.status != DeviceStatus2.OFFLINE
            IconButton(
                onClick = { onSendToDevice(device) },
                modifier = Modifier
                    .size(32.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(color = if (enabled) accentColor else Color(4293257195)),
                enabled = enabled
            ) {
                HostState(device)
            }
        }
    }
}

@Composable
fun DeviceList(
    devices: List<WorkspaceDeviceItem>,
    onSendToDevice: (WorkspaceDeviceItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)

    ) {
        // ONLINE and BUSY devices are counted alike. For three devices with one OFFLINE, the
        // header shows 2, and the offline device is still listed below.
        var n =
            devices.count { it.status != DeviceStatus2.OFFLINE }
        HistoryItemHeader(
            label = "在线设备",
            description = "$n 台已连接"
        )

        Column(
            modifier = Modifier.padding(top = 10.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Every device gets a card, in list order, inside a plain Column, so all cards are
            // composed at once and none are recycled. spacedBy places 8dp between the cards.
            for (folder in devices) {
                DeviceCard(
                    device = folder,
                    onSendToDevice = onSendToDevice
                )
            }

        }
    }
}
