/*
 * Renders the body of a device-selection sheet as a composable function object that a sheet host
 * can call with its ColumnScope. All displayed data comes from the devices list given at
 * construction, and each user action is passed out through the callbacks instead of changing that
 * list here. Both the close icon and the done button fire onDone, removing a chip sends that
 * device's id to onSelect, and the clear button fires onClear.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.screen.DeviceMgmtDevice
import app.ui.workspace.LogColors

/**
 * 目标设备底部 Sheet 内容：标题显示目标设备数量，下方为设备标签列表；
 * 空列表时显示「未选择目标设备」；底部为清空 / 完成按钮
 */
class DeviceSheet(
    val devices: ArrayList<DeviceMgmtDevice>,
    val onDone: () -> Unit,
    val onSelect: (String) -> Unit,
    val onClear: () -> Unit,
) : @Composable (ColumnScope) -> Unit {

    /**
     * Because the class implements the composable function type, an instance can be passed
     * wherever sheet content taking a ColumnScope is expected. Its layout is built inside its own
     * full-width Column.
     */
    @Composable
    override fun invoke(sheetScope: ColumnScope) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // 标题行
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The count and the chips are read from the list during composition, so they show
                // its contents as of the last recomposition.
                Text(
                    text = "目标设备 (" + devices.size + " 台)",
                    color = LogColors.colorTone5,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
                // This shares onDone with the done button, so closing and finishing take the same
                // path.
                IconButton(onClick = onDone, modifier = Modifier.size(32.dp)) {
                    Icon(Icons.Filled.Close, contentDescription = "关闭", tint = LogColors.colorTone5)
                }
            }

            // 设备 chip 列表（最高 320dp，可滚动）
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 320.dp)
                    .verticalScroll(rememberScrollState()),
            ) {
                // The empty branch fills the same bounded scroll area that the chips would use.
                if (devices.isEmpty()) {
                    Text(
                        text = "未选择目标设备",
                        modifier = Modifier
                            .padding(horizontal = 16.dp, vertical = 24.dp),
                        color = LogColors.colorHint,
                        fontSize = 13.sp,
                    )
                } else {
                    // Chips appear in list order. With no chips, the content grows up to 320dp and
                    // then scrolls, because the height cap comes before verticalScroll.
                    for (d in devices) {
                        val label = if (d.note.isBlank()) d.name else d.note
                        val s = label + " (" + d.ip + ")"
                        // Dismissing a chip only reports the device id. Any change to the list has
                        // to come from the caller.
                        DismissibleChip(text = s, onDismiss = { onSelect(d.id) })
                    }
                }
            }

            // 清空 / 完成
            HorizontalDivider(
                modifier = Modifier.padding(top = 8.dp),
                color = Color.Black.copy(alpha = 0.06f),
            )
            // Both actions use weight(1f), so after the 8dp gap they split the row into equal
            // halves.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The shape is clipped before clickable so the press ripple stays inside the
                // rounded corners. Padding is applied after clickable so the padded area is part
                // of the touch target.
                Text(
                    text = "清空",
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(10.dp))
                        .clickable(onClick = onClear)
                        .padding(vertical = 12.dp),
                    color = LogColors.colorSecondary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
                // The clip comes before background so the gradient is drawn with rounded corners.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(10.dp))
                        .background(
                            Brush.linearGradient(
                                listOf(LogColors.colorGradientStart, LogColors.colorGradientEnd)
                            )
                        )
                        .clickable(onClick = onDone)
                        .padding(vertical = 12.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The label is centred by the Box's contentAlignment rather than by textAlign.
                    Text(
                        text = "完成",
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}
