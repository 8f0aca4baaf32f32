package app.ui.devicemgmt

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.ui.screen.ConnectionStatus
import app.ui.screen.DeviceGroup
import app.ui.screen.DeviceMgmtDevice
import app.ui.screen.DeviceTag
import app.ui.screen.TaskStatus
import app.ui.workspace.LogColors
import app.ui.workspace.SurfaceCard

/**
 * One row of the device list's LIST mode (DeviceListKt): the device with its group and tags looked
 * up by id, a star toggle, and the same actions as the grid cards. A selectable list shows the
 * selection box; a highlighted device (scroll-to-device) gets the primary border.
 */
@OptIn(ExperimentalFoundationApi::class)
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
    val isOffline = device.status == ConnectionStatus.OFFLINE
    val taskState = device.execState?.let { TaskStatus.valueOf(it.name) }
    val group = groupsById[device.groupId]
    val tags = device.tagIds.mapNotNull { tagsById[it] }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .then(if (isHighlighted) Modifier.border(3.dp, LogColors.Primary, RoundedCornerShape(12.dp)) else Modifier),
    ) {
        SurfaceCard(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (isOffline) LogColors.OfflineAlpha else 1f)
                .combinedClickable(onLongClick = onLongClick, onClick = onClick),
            cornerRadius = 12.dp,
            borderColor = if (isSelected) LogColors.Primary else LogColors.CardBorder,
            backgroundColor = if (isSelected) LogColors.Primary.copy(alpha = 0.08f) else Color.White,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(10.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (isSelectable) selectionIndicator(isSelected, Modifier.clickable(onClick = onClick))
                    deviceAvatar(device.status, taskState)
                    Text(
                        formatDisplayName(device),
                        modifier = Modifier.weight(1f),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    taskState?.let { statusChip(it) }
                    StarToggle(checked = isStarred, onToggle = onToggleStar)
                }
                if (group != null || tags.isNotEmpty()) {
                    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        group?.let { smallCaption(it.name, it.color) }
                        tags.forEach { smallCaption(it.name, it.color) }
                    }
                }
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    iconActionButton(Icons.Default.Info, onDetail)
                    iconActionButton(Icons.Default.Edit, onEdit)
                    iconActionButton(Icons.Default.Send, onSend)
                    iconActionButton(Icons.Default.DateRange, onSchedule)
                    iconActionButton(Icons.Default.Close, onUnbind)
                }
            }
        }
        if (isInTarget) {
            targetAddedLabel(Modifier.align(Alignment.TopEnd).padding(6.dp).zIndex(1f))
        }
    }
}
