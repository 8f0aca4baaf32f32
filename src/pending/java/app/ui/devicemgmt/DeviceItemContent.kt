/*
 * Renders one device card as a centered column: an optional selection indicator, the status row,
 * the name with an execution-state chip, a secondary name line, the ip and battery line, and then
 * the star toggle and action buttons. The card holds no state. Every flag and callback comes from
 * the caller and is forwarded unchanged to the child composables.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.screen.DeviceMgmtDevice
import app.ui.workspace.LogColors

/** 设备卡片内容。显示名优先用 note，为空则回退 name。 */
@Composable
internal fun ColumnScope.DeviceItemContent(
    device: DeviceMgmtDevice,
    visible: Boolean,
    selected: Boolean,
    showSelectionCheckbox: Boolean,
    onToggleStar: () -> Unit,
    onOpen: () -> Unit,
    onRun: () -> Unit,
    onStop: () -> Unit,
    onMore: () -> Unit,
    onRename: (String) -> Unit,
    onRemove: () -> Unit,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The indicator shows only in selection mode and is pinned to the start edge, while every
        // other child stays centered.
        if (showSelectionCheckbox) {
            SelectionIndicator(
                selected = selected,
                modifier = Modifier.align(Alignment.Start),
            )
        }
        // Read into a local so the null check further down smart-casts it and StatusChip receives
        // a non-null value.
        val execState = device.execState
        DeviceStatusRow(status = device.status, execState = execState)
        Row(
            Modifier.padding(top = 6.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A blank note such as "  " also falls back to name, not just an empty one.
            val displayName = device.note.takeIf { it.isNotBlank() } ?: device.name
            Text(
                displayName,
                color = LogColors.textPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            if (execState != null) StatusChip(state = execState, modifier = Modifier.padding(start = 4.dp))
        }
        // Like the name above, each text line is capped at one line with an ellipsis, so a long
        // value cannot wrap onto extra lines.
        Text(
            text = device.formatDisplayName(),
            modifier = Modifier.padding(top = 1.dp),
            color = LogColors.textSecondary,
            fontSize = 11.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // Battery is printed as a raw number followed by %, so 80 ends the line with "· 80%".
        Text(
            text = "${device.ip} · ${device.battery}%",
            modifier = Modifier.padding(top = 2.dp),
            color = LogColors.textTertiary,
            fontSize = 10.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Row(
            Modifier.padding(top = 6.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            StarToggle(visible, onToggleStar, size = 26.dp, iconSize = 16.dp)
            // The six callbacks are passed positionally, so their order here must match
            // DeviceActionButtons' parameter order.
            DeviceActionButtons(onOpen, onRun, onStop, onMore, onRename, onRemove, 28.dp, 16.dp)
        }
    }
}
