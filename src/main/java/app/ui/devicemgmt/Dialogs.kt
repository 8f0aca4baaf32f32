package app.ui.devicemgmt

import app.assistant.ui.InvokeStringCallback
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.screen.DeviceGroup
import app.ui.screen.DeviceTag

/**
 * The batch bar's dialogs of the device page, which the first commit replays from Java restart
 * lambdas (ConfirmDialogLambda, TagPickerDialogLambda, GroupPickerDialogLambda) but holds no body for:
 * each shows while visible and names the count of selected devices.
 */

/** Confirms deleting the selected devices. */
@Composable
fun ConfirmDialog(visible: Boolean, count: Int, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    showConfirmDialog(
        title = "删除设备",
        message = "删除选中的 $count 台设备？",
        visible = visible,
        onDismiss = onDismiss,
        onConfirm = onConfirm,
    )
}

/** Picks the tag to give the selected devices; a tap on a tag hands its id to onSelect. */
@Composable
fun TagPickerDialog(visible: Boolean, count: Int, tags: List<DeviceTag>, onDismiss: () -> Unit, onSelect: (String) -> Unit) {
    if (!visible) return
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = { TextButton(onDismiss) { Text("取消") } },
        title = { Text("分配标签（$count 台）") },
        text = {
            Column {
                tags.forEach { tag ->
                    Text(
                        text = tag.name,
                        modifier = Modifier.fillMaxWidth().clickable { onSelect(tag.id) }.padding(vertical = 10.dp),
                        color = tag.color,
                        fontSize = 15.sp,
                    )
                }
            }
        },
    )
}

/**
 * Picks the group the selected devices move to; a tap on a group hands its id to onSelect, and
 * 新建分组 hands the typed name (not blank) to onNewGroup.
 */
@Composable
fun GroupPickerDialog(
    visible: Boolean,
    count: Int,
    groups: List<DeviceGroup>,
    onSelect: (String) -> Unit,
    onDismiss: () -> Unit,
    onNewGroup: (String) -> Unit,
) {
    if (!visible) return
    val newName = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(InvokeStringCallback(onNewGroup, newName, 1) as () -> Unit) { Text("新建分组") } },
        dismissButton = { TextButton(onDismiss) { Text("取消") } },
        title = { Text("移动分组") },
        text = {
            Column {
                groups.forEach { group ->
                    Text(
                        text = group.name,
                        modifier = Modifier.fillMaxWidth().clickable { onSelect(group.id) }.padding(vertical = 10.dp),
                        color = group.color,
                        fontSize = 15.sp,
                    )
                }
                OutlinedTextField(value = newName.value, onValueChange = { newName.value = it }, singleLine = true, placeholder = { Text("新分组名称") })
            }
        },
    )
}
