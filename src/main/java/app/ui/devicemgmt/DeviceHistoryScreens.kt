/*
 * Renders the device-management bars that show which device is targeted and which history device
 * filters the list, plus rows for a history list. None of these composables changes selection or
 * history itself. Selection changes, filter changes, removals and clears only leave through the
 * callback lambdas. The only local state is the open flag of the filter dropdown. Devices are
 * resolved by matching ids against the passed device list. Each device is labelled as its note, or
 * its name when the note is blank, followed by its model in parentheses.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.screen.DeviceMgmtDevice
import app.ui.workspace.LogColors
import app.ui.workspace.SurfaceCard

/**
 * Shows a one-line summary of the targeted devices and a button that hands control to onToggle;
 * the summary is derived on every recomposition from targetDeviceIds and devices.
 */
@Composable
fun DeviceSelectionBar(
    enabled: Boolean,
    targetDeviceIds: Set<String>,
    devices: List<DeviceMgmtDevice>,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The result keeps the order of devices, not of the set, so which device counts as first
    // depends on the caller's list order; ids with no matching device are ignored.
    val selectedDevices = devices.filter { targetDeviceIds.contains(it.id) }
    // Only the first selected device is summarised, even when several are targeted. Example: a
    // blank note, name Pixel and model X1 give Pixel (X1), while a note Bench gives Bench (X1).
    // The value is null when nothing matches, which picks the placeholder text below.
    val summary = selectedDevices.firstOrNull()?.let { d ->
        "${d.note.ifBlank { d.name }} (${d.model})"
    }
    Column(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        SurfaceCard(modifier = Modifier.fillMaxWidth(1f), 14.dp) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    text = "目标设备",
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    color = LogColors.colorTone2,
                    modifier = Modifier.padding(end = 4.dp),
                    maxLines = 1,
                    softWrap = false,
                    overflow = TextOverflow.Ellipsis)
                // The weight(1f) lets this text take the space left between the fixed label and
                // the button, so a long summary is cut with an ellipsis instead of pushing the
                // button away.
                Text(
                    text = summary ?: "未选择设备",
                    fontSize = 11.sp,
                    fontWeight = if (enabled) FontWeight.SemiBold else FontWeight.Normal,
                    color = if (enabled) LogColors.colorTone1 else LogColors.colorTone5,
                    modifier = Modifier.weight(1f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis)
                // This button stays clickable whatever enabled is; opening the device picker is
                // left to onToggle.
                TextButton(
                    onClick = onToggle,
                    modifier = Modifier.height(28.dp),
                    contentPadding = PaddingValues(horizontal = 8.dp)) {
                    Icon(
                        Icons.Default.PhoneAndroid, contentDescription = "选择设备",
                        modifier = Modifier.size(14.dp))
                    Spacer(Modifier.width(3.dp))
                    Text("选择设备", fontSize = 10.sp)
                }
            }
        }
    }
}

/**
 * Shows the current history filter, a dropdown to change or prune it, and optional picker and
 * clear buttons. entries is read only to decide whether the clear button appears. filterDeviceId
 * uses the literal all as the no-filter value, which is also what the first menu item sends back
 * through onFilterChange.
 */
@Composable
fun HistoryFilterBar(
    enabled: Boolean,
    entries: List<DeviceMgmtDevice>,
    filterDeviceId: String,
    devices: List<DeviceMgmtDevice>,
    historyDeviceIds: List<String>,
    onToggle: () -> Unit,
    onFilterChange: (String) -> Unit,
    onRemoveHistoryDevice: (String) -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // History ids are resolved in history order, and any id with no device in devices is dropped,
    // so the label and the menu only ever show known devices.
    val historyDevices = historyDeviceIds.mapNotNull { id ->
        devices.find { it.id == id }
    }
    // This flag is remembered only within this composition. Every menu action sets it back to
    // false, so the menu closes after one choice.
    val dropdownOpen = remember { mutableStateOf(false) }
    // If the filter id is neither all nor one of the resolved history devices, the label still
    // shows the all-devices text, although filterDeviceId itself is left unchanged.
    val currentLabel = if (filterDeviceId == "all") {
        "全部历史设备"
    } else {
        historyDevices.find { it.id == filterDeviceId }?.let {
            "${it.note.ifBlank { it.name }} (${it.model})"
        } ?: "全部历史设备"
    }
    Column(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        SurfaceCard(modifier = Modifier.fillMaxWidth(1f), 14.dp) {
            Box(modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(
                        text = "设备筛选",
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        color = LogColors.colorTone2,
                        modifier = Modifier.padding(end = 4.dp),
                        maxLines = 1,
                        softWrap = false,
                        overflow = TextOverflow.Ellipsis)
                    // The clickable honours enabled, so a disabled bar cannot open the menu. clip
                    // comes before clickable so the press ripple keeps the rounded shape, and
                    // padding comes after it so the padded area also takes taps.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(6.dp))
                            .border(1.dp, LogColors.colorTone6, RoundedCornerShape(6.dp))
                            .clickable(enabled = enabled) { dropdownOpen.value = true }
                            .padding(horizontal = 10.dp, vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween) {
                        Text(
                            text = currentLabel,
                            fontSize = 11.sp,
                            fontWeight = if (enabled) FontWeight.SemiBold else FontWeight.Normal,
                            color = if (enabled) LogColors.colorTone1 else LogColors.colorTone5,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis)
                        Icon(
                            Icons.Default.KeyboardArrowDown, contentDescription = "选择设备",
                            modifier = Modifier.size(18.dp),
                            tint = LogColors.colorTone5)
                    }
                    // Unlike the dropdown field, this button ignores enabled.
                    TextButton(
                        onClick = onToggle,
                        modifier = Modifier.height(28.dp),
                        contentPadding = PaddingValues(horizontal = 8.dp)) {
                        Icon(
                            Icons.Default.PhoneAndroid, contentDescription = "选择设备",
                            modifier = Modifier.size(14.dp))
                        Spacer(Modifier.width(3.dp))
                        Text("选择设备", fontSize = 10.sp)
                    }
                    // The clear button appears only when entries has items; it still gets enabled,
                    // so on a disabled bar it is shown but passed enabled = false.
                    if (entries.isNotEmpty()) {
                        PillBtn(
                            "清空", Icons.Default.Delete, onClick = onClear,
                            enabled = enabled, accent = LogColors.colorDanger,
                            modifier = Modifier.height(28.dp))
                    }
                }
                // The menu sits in the Box beside the Row, so it anchors to the whole card row
                // rather than to the dropdown field; its width is fixed at 240 dp.
                DropdownMenu(
                    expanded = dropdownOpen.value,
                    onDismissRequest = { dropdownOpen.value = false },
                    modifier = Modifier.width(240.dp)) {
                    // The all option gets the highlight colour, semibold weight and a check icon
                    // only when filterDeviceId equals all.
                    DropdownMenuItem(
                        onClick = { onFilterChange("all"); dropdownOpen.value = false },
                        text = {
                            Text(
                                "全部历史设备", fontSize = 11.sp,
                                fontWeight = if (filterDeviceId == "all") FontWeight.SemiBold else FontWeight.Normal,
                                color = if (filterDeviceId == "all") LogColors.colorTone4 else LogColors.colorTone1)
                        },
                        trailingIcon = {
                            if (filterDeviceId == "all") Icon(
                                Icons.Default.Check, contentDescription = "已选",
                                modifier = Modifier.size(14.dp),
                                tint = LogColors.colorTone4)
                        })
                    // There is one item per resolved history device. The chosen one is marked only
                    // by weight and colour, because its trailing slot holds a remove button
                    // instead of a check. Remove sends the id and closes the menu but does not
                    // touch the filter. If the caller then drops that id from historyDeviceIds
                    // while it is still the filter, currentLabel falls back to the all-devices
                    // text.
                    historyDevices.forEach { device ->
                        DropdownMenuItem(
                            onClick = { onFilterChange(device.id); dropdownOpen.value = false },
                            text = {
                                Text(
                                    "${device.note.ifBlank { device.name }} (${device.model})",
                                    fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
                                    fontWeight = if (filterDeviceId == device.id) FontWeight.SemiBold else FontWeight.Normal,
                                    color = if (filterDeviceId == device.id) LogColors.colorTone4 else LogColors.colorTone1)
                            },
                            trailingIcon = {
                                IconButton(
                                    onClick = { onRemoveHistoryDevice(device.id); dropdownOpen.value = false },
                                    modifier = Modifier.size(22.dp)) {
                                    Icon(
                                        Icons.Default.Close, contentDescription = "移除历史",
                                        modifier = Modifier.size(14.dp),
                                        tint = LogColors.colorTone5)
                                }
                            })
                    }
                }
            }
        }
    }
}

/**
 * A single history row. Only the text area is clickable, so a tap on the remove button goes to
 * onRemove alone and never also fires onClick. active switches weight and colour.
 */
@Composable
fun HistoryEntryRow(
    device: DeviceMgmtDevice,
    active: Boolean,
    onClick: () -> Unit,
    onRemove: () -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically) {
        // The label is built the same way as in the bars above, so a device reads the same here as
        // in the dropdown.
        Text(
            text = "${device.note.ifBlank { device.name }} (${device.model})", fontSize = 11.sp,
            fontWeight = if (active) FontWeight.SemiBold else FontWeight.Normal,
            color = if (active) LogColors.colorTone1 else LogColors.colorTone5,
            modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(6.dp))
                .clickable(onClick = onClick)
                .padding(horizontal = 6.dp, vertical = 8.dp),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis)
        IconButton(onClick = onRemove, modifier = Modifier.size(28.dp)) {
            Icon(
                Icons.Default.Close, contentDescription = "移除历史",
                modifier = Modifier.size(14.dp),
                tint = LogColors.colorTone5)
        }
    }
}

/**
 * A row for the all-devices option. Unlike HistoryEntryRow, the whole row is clickable, and
 * padding comes after clickable so the padded edges also take taps.
 */
@Composable
fun AllHistoryRow(active: Boolean, onClick: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = "全部历史设备", fontSize = 12.sp,
            fontWeight = if (active) FontWeight.SemiBold else FontWeight.Normal,
            color = if (active) LogColors.colorTone1 else LogColors.colorTone5,
            modifier = Modifier.weight(1f))
    }
}
