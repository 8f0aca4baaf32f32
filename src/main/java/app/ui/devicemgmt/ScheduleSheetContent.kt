/*
 * Renders a bottom-sheet form for scheduling a script: a header with title and close button, a
 * script dropdown, one toggle pill per schedule type, a free-text execution time field, a
 * read-only next-run panel and a save button. The selected script, schedule type and time live in
 * caller-owned MutableState objects. Each user edit writes straight into that state, and Compose
 * recomposes from it. Save reads those three values plus nextRun and passes them to onSave, but
 * only when a script is available and chosen.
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.screen.ScheduleType
import app.ui.screen.ScriptPickOption
import app.ui.workspace.LogColors

/**
 * The caller creates and keeps the three MutableState parameters, so selections survive this
 * object being rebuilt. nextRun is a plain String, so nothing in the sheet recomputes it.
 */
class ScheduleSheetContent(
    val scripts: List<ScriptPickOption>,
    val selectedScript: MutableState<String>,
    val onScriptSelected: (String) -> Unit,
    val execTime: MutableState<String>,
    val onSave: (String, ScheduleType, String, String) -> Unit,
    val scheduleType: MutableState<ScheduleType>,
    val nextRun: String,
    val title: String,
    val onClose: () -> Unit
) {
    /**
     * Declared as an extension on ColumnScope, so it can only be called with a ColumnScope
     * receiver. The inner Column supplies the scope that the drag handle's align uses.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
            // Drag handle
            Box(
                Modifier.align(Alignment.CenterHorizontally)
                    .padding(bottom = 8.dp)
                    .size(width = 36.dp, height = 4.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(LogColors.colorTone7.copy(alpha = 0.35f))
            )
            // SpaceBetween pushes the title to the left edge and the close button to the right.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(bottom = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.ExtraBold
                )
                // Closing only calls onClose and does not reset any of the shared state, so
                // reopened sheets show the last edits.
                IconButton(onClick = onClose) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "关闭",
                        tint = LogColors.colorTone5,
                        modifier = Modifier.size(20.dp)
                    )
                }
            }
            Text(
                text = "目标脚本",
                fontSize = 11.sp,
                color = LogColors.colorTone5,
                fontWeight = FontWeight.Bold
            )
            // The state is written before onScriptSelected runs, so the callback already sees the
            // new id in selectedScript.
            ScriptOptionDropdown(
                options = scripts,
                selectedId = selectedScript.value,
                onSelect = {
                    selectedScript.value = it
                    onScriptSelected(it)
                },
                modifier = Modifier.padding(top = 6.dp, bottom = 14.dp)
            )
            Text(
                text = "调度类型",
                fontSize = 11.sp,
                color = LogColors.colorTone5,
                fontWeight = FontWeight.Bold
            )
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(top = 6.dp, bottom = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // Pills follow the declaration order of ScheduleType entries, and weight(1f) gives
                // them equal widths. With three entries, each gets a third of the row after two
                // 6dp gaps.
                for (type in ScheduleType.entries) {
                    // Highlighting compares each entry with the state's current value, so only the
                    // matching pill is filled.
                    val isSelected = type == scheduleType.value
                    // clip comes before background and clickable, so both the fill and the ripple
                    // are rounded. The padding after clickable keeps the vertical padding inside
                    // the touch area.
                    Box(
                        modifier = Modifier.weight(1f)
                            .clip(RoundedCornerShape(20.dp))
                            .background(if (isSelected) LogColors.colorTone1 else LogColors.colorToneIdle)
                            .clickable { scheduleType.value = type }
                            .padding(vertical = 8.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = type.label,
                            fontSize = 12.sp,
                            color = if (isSelected) Color.White else LogColors.colorTone5,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
            }
            Text(
                text = "执行时间",
                fontSize = 11.sp,
                color = LogColors.colorTone5,
                fontWeight = FontWeight.Bold
            )
            // The time text is not parsed or validated here, so whatever the user typed, even an
            // empty string, is what onSave receives.
            TextField(
                value = execTime.value,
                onValueChange = { execTime.value = it },
                modifier = Modifier.fillMaxWidth()
                    .padding(top = 6.dp, bottom = 14.dp),
                trailingIcon = {
                    Icon(
                        imageVector = Icons.Default.DateRange,
                        contentDescription = null,
                        tint = LogColors.colorTone5
                    )
                },
                singleLine = true,
                shape = RoundedCornerShape(10.dp)
            )
            Box(
                modifier = Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(LogColors.colorTone14)
                    .padding(horizontal = 12.dp, vertical = 10.dp)
            ) {
                Column {
                    Text(
                        text = "下次运行",
                        fontSize = 11.sp,
                        color = LogColors.colorTone10,
                        fontWeight = FontWeight.Bold
                    )
                    // This shows the value passed in at construction. Changing the type or time in
                    // this sheet does not update it unless the caller recomputes it and supplies a
                    // new instance.
                    Text(
                        text = nextRun,
                        modifier = Modifier.padding(top = 2.dp),
                        fontSize = 12.sp,
                        color = LogColors.colorTone10,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            Box(
                modifier = Modifier.fillMaxWidth()
                    .padding(top = 14.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(LogColors.colorTone1)
                    .clickable {
                        // A tap with no scripts or an empty selected id is ignored without
                        // feedback. An empty execTime does not block saving.
                        if (scripts.isNotEmpty() && selectedScript.value.isNotEmpty()) {
                            onSave(selectedScript.value, scheduleType.value, execTime.value, nextRun)
                        }
                    }
                    .padding(vertical = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "保存任务",
                    color = Color.White,
                    fontWeight = FontWeight.Bold
                )
            }
            // Adds bottom space below the save button.
            Box(Modifier.height(24.dp))
        }
    }
}
