/*
 * Builds a scrollable edit form for one device with a header, a remark field, a single-select chip
 * row, a multi-select chip row and two buttons. Every editable value lives in MutableState objects
 * owned by the caller. The text field and chip classes write into those states directly, so the
 * form keeps no state of its own. Save reads all three states into onSave and then calls
 * onConfirm; cancel only calls onConfirm.
 */
package app.ui.devicemgmt

import androidx.compose.ui.text.font.FontWeight
import Q.G_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.screen.DeviceGroup
import app.ui.screen.DeviceMgmtDevice
import app.ui.screen.DeviceTag
import app.ui.workspace.LogColors

/**
 * tagOptions (DeviceGroup) drive the single choice held in groupState, while groupOptions
 * (DeviceTag) drive the set in tagSelection.
 */
@OptIn(ExperimentalLayoutApi::class)
class DeviceEditContent(val nameState: MutableState<String>, val onAddGroup: () -> Unit, val onAddTag: () -> Unit, val device: DeviceMgmtDevice, val tagOptions: List<DeviceGroup>, val groupState: MutableState<String>, val groupOptions: List<DeviceTag>, val tagSelection: MutableState<Set<String>>, val onConfirm: () -> Unit, val onSave: (String, String, List<String>) -> Unit) {
    @Composable
    fun Content() {
        // Padding is applied outside verticalScroll, so the 16dp inset stays fixed while the
        // content scrolls when it is taller than its container.
        Column(modifier = Modifier.padding(16.dp).verticalScroll(rememberScrollState())) {
            Row(modifier = Modifier.padding(bottom = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(modifier = Modifier.size(40.dp).clip(RoundedCornerShape(10.dp)).background(LogColors.PrimaryLight), contentAlignment = Alignment.Center) {
                    Icon(G_2.a(), contentDescription = null, modifier = Modifier.size(20.dp), tint = LogColors.Primary)
                }
                Column(modifier = Modifier.padding(start = 10.dp)) {
                    Text("编辑设备", fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    // Shows the note unless it is blank (empty or only whitespace), then falls
                    // back to the name; a note of "  " with name "dev1" and model "M2" shows
                    // "dev1（M2）".
                    Text("${device.note.ifBlank { device.name }}（${device.model}）", fontSize = 11.sp, color = LogColors.TextSecondary)
                }
            }
            Text("备注", modifier = Modifier.padding(bottom = 6.dp), color = LogColors.TextSecondary, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
            // Controlled field: it displays nameState and writes every keystroke back into it, so
            // the edit survives recomposition.
            TextField(nameState.value, { nameState.value = it }, modifier = Modifier.fillMaxWidth(), placeholder = { DeviceRemarkDialogLambdas.remarkTitle() }, singleLine = true, shape = RoundedCornerShape(10.dp))
            SectionHeader("分组", "管理分组", LogColors.Primary, onAddGroup, Modifier.padding(top = 12.dp))
            FlowRow(modifier = Modifier.padding(bottom = 12.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // with(...) puts the chip class's FlowRowScope extension in scope; a new instance
                // is built on each recomposition, which is harmless because it holds only
                // references to caller state.
                with(TagChipsContent2(tagOptions, groupState)) { Content() }
            }
            SectionHeader("标签", "管理标签", LogColors.Accent, onAddTag)
            FlowRow(modifier = Modifier.padding(bottom = 16.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                with(GroupChipsContent(groupOptions, tagSelection)) { Content() }
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TextButton(onClick = onConfirm, modifier = Modifier.weight(1f).clip(RoundedCornerShape(10.dp)).background(LogColors.Neutral)) { DeviceRemarkDialogLambdas.cancelButton() }
                // Tag ids reach onSave as a list in the set's iteration order, and onConfirm runs
                // only after onSave returns.
                TextButton(onClick = { onSave(nameState.value, groupState.value, tagSelection.value.toList()); onConfirm() }, modifier = Modifier.weight(1f).clip(RoundedCornerShape(10.dp)).background(LogColors.Primary)) { DeviceRemarkDialogLambdas.saveButton() }
            }
        }
    }
}
