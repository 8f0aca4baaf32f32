package app.ui.devicemgmt

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.screen.DeviceGroup
import app.ui.screen.DeviceMgmtDevice
import app.ui.screen.DeviceTag
import app.ui.workspace.LogColors

/**
 * One row of the device list's LIST mode (DeviceListKt): the first commit's device card
 * ([deviceInfoCard]) with a star toggle beside it; a highlighted device (scroll-to-device) gets
 * the primary border.
 */
@Composable
fun deviceListCard(
    device: DeviceMgmtDevice,
    groupsById: Map<String, DeviceGroup>,
    tagsById: Map<String, DeviceTag>,
    isSelected: Boolean,
    isSelectable: Boolean,
    isInTarget: Boolean,
    isStarred: Boolean,
    isHighlighted: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onToggleStar: () -> Unit,
    onDetail: () -> Unit,
    onEdit: () -> Unit,
    onSend: () -> Unit,
    onSchedule: () -> Unit,
    onQuickCommand: (String) -> Unit,
    onUnbind: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .then(if (isHighlighted) Modifier.border(3.dp, LogColors.Primary, RoundedCornerShape(12.dp)) else Modifier),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        deviceInfoCard(
            device,
            showLiveColor = isSelected,
            showStatusLabel = isSelectable,
            showTargetLabel = isInTarget,
            isSelected = isSelected,
            isInTarget = isInTarget,
            onClick = onClick,
            onLongClick = onLongClick,
            onToggleSelect = onClick,
            onDetail = onDetail,
            onEdit = onEdit,
            onSend = onSend,
            onSchedule = onSchedule,
            onQuickCommand = onQuickCommand,
            onUnbind = onUnbind,
            modifier = Modifier.weight(1f),
        )
        StarToggle(checked = isStarred, onToggle = onToggleStar)
    }
}
