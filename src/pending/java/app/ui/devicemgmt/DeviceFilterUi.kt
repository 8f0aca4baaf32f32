/*
 * Builds a filter panel of horizontally scrolling chip rows for device groups, tags and device
 * status, plus a small pill button for adding a group or tag. FilterPanel holds no selection state
 * of its own. It marks the chips found in the sets passed in and reports each tap through the
 * matching toggle or new-item callback, so chips change only after the caller updates those sets.
 * Each row goes through Section, which gives it its own scroll position and spacing.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.workspace.LogColors

object DeviceFilterUi {
    @Composable
    fun NewItemBar(
        onClick: () -> Unit,
    ) {
        // The colour is read once so the icon, text and background share it; the background uses
        // it at 12% alpha.
        val accent = LogColors.colorTone1
        // RoundedCornerShape with an Int takes a percentage of the shorter side, so a 24 dp tall
        // pill gets about 4.8 dp corners. Clip comes first, so both the drawBehind fill and the
        // click ripple are rounded.
        Row(
            modifier =
                Modifier
                    .clip(RoundedCornerShape(20))
                    .drawBehind { drawRect(color = accent.copy(alpha = 0.12f)) }
                    .clickable(onClick = onClick)
                    .padding(horizontal = 12.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = accent,
            )
            Text(
                text = "新建",
                color = accent,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }

    @Composable
    fun FilterPanel(
        devices: List<DeviceBridge.DeviceInfo>,
        groups: List<DeviceBridge.Group>,
        tags: List<DeviceBridge.Tag>,
        selectedGroupIds: Set<String>,
        selectedTagIds: Set<String>,
        selectedStatusChips: Set<DeviceStatusFilterChip>,
        onToggleGroup: (String) -> Unit,
        onToggleTag: (String) -> Unit,
        onToggleStatus: (DeviceStatusFilterChip) -> Unit,
        onNewGroup: () -> Unit,
        onNewTag: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // The caller's modifier is applied first, so callers can move or size this panel
        // through it.
        Column(
            modifier = modifier.padding(bottom = 4.dp),
        ) {
            // Group section
            Section {
                // The group row is shown even when there are no groups, so the new-group button
                // stays reachable. Chips follow the order of groups.
                for (g in groups) {
                    DeviceFilterChip(
                        label = g.name,
                        selected = selectedGroupIds.contains(g.id),
                        onClick = { onToggleGroup(g.id) },
                    )
                }
                NewItemBar(onClick = onNewGroup)
            }

            // Tag section
            if (tags.isNotEmpty()) {
                // With an empty tag list this whole row is left out, including its new-tag button.
                // That button therefore appears only once at least one tag exists.
                Section {
                    for (t in tags) {
                        DeviceFilterChip(
                            label = t.name,
                            selected = selectedTagIds.contains(t.id),
                            onClick = { onToggleTag(t.id) },
                        )
                    }
                    NewItemBar(onClick = onNewTag)
                }
            }

            // Status section
            Section {
                // Status chips appear in this fixed order, and each tap forwards its enum value to
                // onToggleStatus. Each chip checks only its own membership in selectedStatusChips,
                // so any rule linking ALL to the other statuses is left to the caller.
                DeviceStatusChip(
                    label = "全部",
                    color = LogColors.colorTone5,
                    selected = selectedStatusChips.contains(DeviceStatusFilterChip.ALL),
                    onClick = { onToggleStatus(DeviceStatusFilterChip.ALL) },
                )
                DeviceStatusChip(
                    label = "工作中",
                    color = LogColors.colorTone3,
                    selected = selectedStatusChips.contains(DeviceStatusFilterChip.WORKING),
                    onClick = { onToggleStatus(DeviceStatusFilterChip.WORKING) },
                )
                DeviceStatusChip(
                    label = "空闲",
                    color = LogColors.colorTone2,
                    selected = selectedStatusChips.contains(DeviceStatusFilterChip.FREE),
                    onClick = { onToggleStatus(DeviceStatusFilterChip.FREE) },
                )
                DeviceStatusChip(
                    label = "离线",
                    color = LogColors.colorTone3,
                    selected = selectedStatusChips.contains(DeviceStatusFilterChip.OFFLINE),
                    onClick = { onToggleStatus(DeviceStatusFilterChip.OFFLINE) },
                )
                DeviceStatusChip(
                    label = "异常",
                    color = LogColors.colorTone3,
                    selected = selectedStatusChips.contains(DeviceStatusFilterChip.ERROR),
                    onClick = { onToggleStatus(DeviceStatusFilterChip.ERROR) },
                )
            }
        }
    }

    // Horizontally scrolling row of filter chips.
    @Composable
    fun Section(
        content: @Composable () -> Unit,
    ) {
        // fillMaxWidth before horizontalScroll makes the viewport span the full width. Padding
        // after the scroll pads the scrolled content, so the 14 dp insets appear only at each end
        // of the scroll. Each Section calls rememberScrollState, so every row scrolls
        // independently.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = 14.dp, vertical = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            content()
        }
    }
}
