/*
 * Shows a modal dialog that edits one device's note, group and tag set, and hands the edited
 * values back only when the save button is pressed. DeviceMgmtEditDeviceDialog owns the working
 * state as three remembered MutableState values, prunes the group and tag selections whenever the
 * available lists change, and passes the state down to DeviceEditContent. DeviceEditContent draws
 * the form and writes every user choice straight back into those states. HighlightedText draws
 * each group or tag chip, and LabeledRow shows the read-only IP and port. Managing groups or tags
 * is left to the callbacks, and the lists they change come back in as parameters.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.ui.screen.DeviceGroup
import app.ui.screen.DeviceMgmtDevice
import app.ui.screen.DeviceTag
import app.ui.workspace.LogColors

/**
 * Edits are held locally and reach the caller only through onConfirm; cancel and outside dismissal
 * both call onDismiss, and neither calls onConfirm.
 */
@Composable
fun DeviceMgmtEditDeviceDialog(
    device: DeviceMgmtDevice?,
    groups: List<DeviceGroup>,
    tags: List<DeviceTag>,
    show: Boolean,
    onDismiss: () -> Unit,
    onManageGroups: () -> Unit,
    onManageTags: () -> Unit,
    onConfirm: (noteOverride: String, groupId: String, tagIds: List<String>) -> Unit
) {
    // Returning before the remember calls means the remembered state leaves composition while the
    // dialog is hidden, so reopening it seeds the fields again from the device's current values.
    if (!show || device == null) return

    // Keying on device.id keeps in-progress edits across recompositions for the same device, but
    // reseeds all three states when a different device is passed in.
    val nameState = remember(device.id) { mutableStateOf(device.note) }
    val groupState = remember(device.id) { mutableStateOf(device.groupId) }
    // Converting to a set drops duplicate ids, for example tagIds ["a", "a", "b"] becomes {"a",
    // "b"}, and keeps first-seen order.
    val tagSelection = remember(device.id) { mutableStateOf(device.tagIds.toSet()) }

    // Drop the selected group and tags that no longer exist
    LaunchedEffect(groups, tags) {
        // The effect runs after the first composition and again whenever groups or tags changes.
        // Until it runs, a stale group id leaves every group chip unselected, including the
        // empty-group one. An empty group id means no group, so there is nothing to check then.
        if (groupState.value.isNotEmpty()) {
            if (groups.isEmpty() || groups.none { it.id == groupState.value }) groupState.value = ""
        }
        // This assigns a fresh set even when nothing was removed, for example selection {a, b}
        // with tags [a] becomes {a}.
        tagSelection.value = tagSelection.value.filter { tags.any { t -> t.id == it } }.toSet()
    }

    // Tapping outside or pressing back triggers onDismissRequest, which behaves the same as the
    // cancel button.
    Dialog(onDismissRequest = onDismiss) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            color = LogColors.colorTone25
        ) {
            // The same MutableState objects are passed down, so writes made inside the content
            // update the state this dialog remembered.
            DeviceEditContent(
                device = device,
                nameState = nameState,
                groups = groups,
                groupState = groupState,
                tags = tags,
                tagSelection = tagSelection,
                onManageGroups = onManageGroups,
                onManageTags = onManageTags,
                onCancel = onDismiss,
                onConfirm = onConfirm
            )
        }
    }
}

/**
 * Holds no state of its own. It reads and writes the MutableStates it is given, so the caller
 * keeps ownership of every edit.
 */
@Composable
private fun DeviceEditContent(
    device: DeviceMgmtDevice,
    nameState: androidx.compose.runtime.MutableState<String>,
    groups: List<DeviceGroup>,
    groupState: androidx.compose.runtime.MutableState<String>,
    tags: List<DeviceTag>,
    tagSelection: androidx.compose.runtime.MutableState<Set<String>>,
    onManageGroups: () -> Unit,
    onManageTags: () -> Unit,
    onCancel: () -> Unit,
    onConfirm: (String, String, List<String>) -> Unit
) {
    // Laid out top to bottom as a title bar, the form fields, a divider and a right-aligned action
    // row.
    Column(modifier = Modifier.fillMaxWidth()) {
        // Title
        Box(modifier = Modifier
            .fillMaxWidth()
            .then(Modifier.background(Color(0xFF101010)))
            .padding(20.dp)
        ) {
            Text(text = "编辑设备", color = LogColors.colorTone1, fontSize = 13.sp)
        }
        HorizontalDivider(color = Color(0xFF242424))

        // Body
        Column(modifier = Modifier.fillMaxWidth().then(Modifier.padding(20.dp)), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Name
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text("设备名称", color = LogColors.colorTone5, fontSize = 11.sp)
                // Each keystroke is stored untrimmed; trimming happens only when saving.
                OutlinedTextField(
                    value = nameState.value,
                    onValueChange = { nameState.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(color = LogColors.colorTone22, fontSize = 11.sp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = Color(0xFF009688),
                        unfocusedBorderColor = Color(0xFF404040),
                        focusedContainerColor = Color(0xFF141414),
                        unfocusedContainerColor = Color(0xFF101010)
                    )
                )
            }
            // IP (readonly)
            LabeledRow(label = "IP", value = device.ip, valueColor = Color(0xFF009688), onClick = {})
            // Port (readonly)
            LabeledRow(label = "端口", value = device.port.toString(), valueColor = Color(0xFF009688), onClick = {})
            // Group picker
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // The label's weight(1f) takes the free width, which pushes the manage link to the
                // right edge.
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text("分组", color = LogColors.colorTone5, fontSize = 11.sp, modifier = Modifier.weight(1f))
                    // This link only invokes the callback. An updated groups list arrives later as
                    // a parameter, and the effect in the dialog then reconciles the selection.
                    Text(
                        "管理",
                        color = LogColors.colorTone22,
                        fontSize = 11.sp,
                        modifier = Modifier.clickable { onManageGroups() }.then(Modifier.padding(horizontal = 10.dp, vertical = 6.dp)),
                        textDecoration = TextDecoration.Underline
                    )
                }
                // Computed once per recomposition and shared by every chip below, so the
                // empty-group chip and the named chips cannot both appear selected.
                val none = groupState.value.isEmpty()
                // The first item is the empty-group chip, which writes "" into groupState; the
                // named groups follow in list order.
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    item {
                        HighlightedText(
                            label = "无分组",
                            highlightColor = Color(0xFF009688),
                            selected = none,
                            onClick = { groupState.value = "" }
                        )
                    }
                    // A chip is selected only when its id equals groupState, for example
                    // groupState "g2" highlights only the group whose id is "g2". Because of the
                    // !none guard, a group whose id is an empty string never shows as selected.
                    items(groups.size) { idx ->
                        val g = groups[idx]
                        val selected = !none && groupState.value == g.id
                        HighlightedText(
                            label = g.name,
                            highlightColor = Color(0xFF009688),
                            selected = selected,
                            onClick = { groupState.value = g.id }
                        )
                    }
                }
            }
            // Tag picker
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text("标签", color = LogColors.colorTone5, fontSize = 11.sp, modifier = Modifier.weight(1f))
                    Text(
                        "管理",
                        color = LogColors.colorTone22,
                        fontSize = 11.sp,
                        modifier = Modifier.clickable { onManageTags() }.then(Modifier.padding(horizontal = 10.dp, vertical = 6.dp)),
                        textDecoration = TextDecoration.Underline
                    )
                }
                // Unlike groups, tags have no explicit "none" chip, because an empty selection
                // already means no tags.
                if (tags.isEmpty()) {
                    Text("暂无标签", color = Color(0xFF8C8C8C), fontSize = 11.sp)
                } else {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        items(tags.size) { idx ->
                            val t = tags[idx]
                            // Membership is tested against the current set, so a tag id that the
                            // effect has not yet pruned stays invisible, since no chip exists for
                            // it.
                            val selected = tagSelection.value.contains(t.id)
                            // Toggling copies the set, flips the id and assigns the copy. Changing
                            // the held set in place and assigning the same instance would not
                            // register as a state change, so nothing would recompose.
                            HighlightedText(
                                label = t.name,
                                highlightColor = Color(0xFF009688),
                                selected = selected,
                                onClick = {
                                    val cur = tagSelection.value.toMutableSet()
                                    if (cur.contains(t.id)) cur.remove(t.id) else cur.add(t.id)
                                    tagSelection.value = cur
                                }
                            )
                        }
                    }
                }
            }
        }

        // Separates the form from the actions, matching the divider under the title.
        HorizontalDivider(color = Color(0xFF242424))
        // Actions
        Row(modifier = Modifier.fillMaxWidth().then(Modifier.padding(10.dp)), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.End) {
            // Calls onCancel with no arguments, leaving any edits unreported.
            TextButton(onClick = onCancel, colors = ButtonDefaults.textButtonColors(contentColor = LogColors.colorTone5)) { Text("取消", fontSize = 11.sp) }
            // The name is trimmed, so a name of only spaces arrives as an empty string. No group
            // is sent as "". Tag ids follow the set's insertion order: the device's original ids
            // first, then newly toggled ones appended.
            TextButton(onClick = { onConfirm(nameState.value.trim(), groupState.value, tagSelection.value.toList()) }, colors = ButtonDefaults.textButtonColors(contentColor = Color(0xFF009688))) { Text("保存", fontSize = 11.sp) }
        }
    }
}

// Selectable chip with a small colored dot before the label
@Composable
fun HighlightedText(
    label: String,
    highlightColor: Color,
    selected: Boolean,
    onClick: () -> Unit
) {
    // A single rounded shape drives the shadow, clip and border, so all three share the same
    // outline.
    val shape = RoundedCornerShape(20.dp)
    // Only the selected chip gets a shadow. It is applied before clip so it draws outside the
    // clipped area.
    val base = if (selected) {
        Modifier.shadow(2.dp, shape, ambientColor = LogColors.colorTone1.copy(alpha = 0.25f))
    } else {
        Modifier
    }
    // Clipping before clickable keeps the press ripple inside the rounded shape. Padding comes
    // last, so the padded area is part of the touch target. The border is 1dp when unselected and
    // zero width when selected.
    Row(
        modifier = base
            .clip(shape)
            .background(if (selected) LogColors.colorTone1 else Color.White)
            .border((if (selected) 0 else 1).dp, LogColors.colorTone24, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The dot always uses highlightColor, whatever the selection state.
        Box(modifier = Modifier.size(6.dp).clip(CircleShape).background(highlightColor))
        Text(
            label,
            color = if (selected) Color.White else LogColors.colorTone5,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Places the label at the start and the value at the end. Only the value text responds to taps.
 */
@Composable
fun LabeledRow(
    label: String,
    value: String,
    valueColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied first, then full width and a 6dp bottom padding, which adds
    // to any spacing the parent column sets.
    Row(
        modifier = modifier.fillMaxWidth().padding(bottom = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, color = LogColors.colorTone6, fontSize = 11.sp, fontWeight = FontWeight.Medium)
        // The callers in this dialog pass empty lambdas, so tapping the IP or port does nothing
        // beyond the clickable's press handling.
        Text(value, modifier = Modifier.clickable(onClick = onClick), color = valueColor, fontSize = 11.sp)
    }
}
