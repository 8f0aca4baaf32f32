/*
 * Lays out the scheduled-task list as a count header followed by either an empty-state message or
 * one swipeable row per task. Each row's callbacks capture their own task, so rename and delete
 * report that task's id and edit reports the whole task object.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.screen.DeviceSchedTask
import app.ui.workspace.LogColors

// Content of the scheduled-task WorkspaceGlassSurface
@Composable
fun ColumnScope.TaskListContent(
    tasks: List<DeviceSchedTask>,
    onAdd: () -> Unit,
    onRename: (String) -> Unit,
    onDelete: (String) -> Unit,
    onEdit: (DeviceSchedTask) -> Unit,
) {
    // The outer column's bottom padding applies in both the empty and non-empty cases. The header
    // receives the task count and visible set to whether the list has any tasks.
    Column(
        modifier = Modifier.padding(bottom = 10.dp),
        content = {
            TaskCountHeader(
                size = tasks.size,
                onAdd = onAdd,
                visible = tasks.isNotEmpty(),
            )
            if (tasks.isEmpty()) {
                // Shown only when the list is empty, in place of the row column.
                Text(
                    text = "暂无定时任务",
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 16.dp),
                    color = LogColors.colorTone7,
                    fontSize = 13.sp,
                )
            } else {
                // Rows are composed with forEach rather than lazily, so every task gets a row and
                // they are spaced 8dp apart.
                Column(
                    modifier = Modifier.padding(horizontal = 10.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    content = {
                        tasks.forEach { task ->
                            SwipeTaskRow(
                                task = task,
                                onRename = { onRename(task.id) },
                                onDelete = { onDelete(task.id) },
                                onEdit = { onEdit(task) },
                            )
                        }
                    },
                )
            }
        },
    )
}
