/*
 * Lays out a task panel as a vertical stack: a header with stop, retry and clear actions, an
 * optional status legend, then either a placeholder line or one card per task. The panel holds no
 * state. Counts, lists and the selection set all come from the caller, and each tap is passed back
 * up, with row callbacks receiving the row's id, or the whole item for detail.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.screen.TaskBoardItem
import app.ui.screen.TaskBoardStats
import app.ui.workspace.LogColors

@Composable
fun ColumnScope.TaskListSurface(
    taskCount: Int,
    maxTasks: Int,
    isErrorList: Boolean,
    isInteractive: Boolean,
    items: List<TaskBoardItem>,
    summary: TaskBoardStats,
    onStop: () -> Unit,
    onRetry: () -> Unit,
    onClearAll: () -> Unit,
    showSummary: Boolean,
    summaryCount: Int,
    taskList: List<TaskBoardItem>,
    selectedIds: Set<String>,
    onItemClick: (String) -> Unit,
    onItemRetry: (String) -> Unit,
    onItemDetail: (TaskBoardItem) -> Unit,
    onItemDelete: (String) -> Unit,
) {
    Column(modifier = Modifier.padding(bottom = 4.dp)) {
        // The stop control shows if items is non-empty, the summary has a success, or maxTasks is
        // positive. It depends on items rather than the rendered taskList, so the two lists can
        // disagree.
        TaskHeader(
            taskCount = taskCount,
            maxTasks = maxTasks,
            isErrorList = isErrorList,
            isInteractive = isInteractive,
            showEmergencyStop = items.isNotEmpty() || summary.successCount > 0 || maxTasks > 0,
            onStop = onStop,
            onRetry = onRetry,
            onClearAll = onClearAll
        )
        // The legend takes its error figure from the separate summaryCount parameter, successes
        // from summary, and the total from taskCount.
        if (showSummary) {
            StatusLegend(
                successCount = summary.successCount,
                errorCount = summaryCount,
                totalCount = taskCount,
                isErrorList = isErrorList
            )
        }
        // The placeholder wording depends on isErrorList, so an empty error list reads differently
        // from an empty running list.
        if (taskList.isEmpty()) {
            Text(
                if (isErrorList) "暂无异常任务" else "暂无运行任务",
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 16.dp),
                color = LogColors.colorTone7,
                fontSize = 13.sp
            )
        } else {
            // Selection is looked up by id, so items sharing an id are highlighted together.
            taskList.forEachIndexed { index, item ->
                val isSelected = selectedIds.contains(item.id)
                TaskCard(
                    item = item,
                    isSelected = isSelected,
                    onClick = { onItemClick(item.id) },
                    onRetry = { onItemRetry(item.id) },
                    onDetail = { onItemDetail(item) },
                    onDelete = { onItemDelete(item.id) }
                )
                // Dividers go between rows only, not after the last one.
                if (index < taskList.lastIndex) {
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 14.dp),
                        color = Color.Black.copy(alpha = 0.04f)
                    )
                }
            }
        }
    }
}
