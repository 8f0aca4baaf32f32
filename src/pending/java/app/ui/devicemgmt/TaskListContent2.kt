/*
 * Renders a group filter as badge buttons followed by a dismiss button. Each badge shows how many
 * tasks fall under it. Taps report a group id through onSelect, or null for the all-tasks badge.
 */
package app.ui.devicemgmt

import androidx.compose.runtime.Composable
import app.ui.screen.DeviceGroup
import app.ui.screen.DeviceMgmtDevice
import app.ui.workspace.LogColors

class TaskListContent2(
    val onClose: () -> Unit,
    val tasks: List<DeviceMgmtDevice>,
    val entries: List<DeviceGroup>,
    val selectedNames: Set<String>,
    val onSelect: (String?) -> Unit
) {
    @Composable
    operator fun invoke() {
        // The all badge counts every task, including ones whose groupId matches no entry. It
        // counts as selected only when selectedNames is empty.
        val totalCount = tasks.size
        BadgeButton(
            label = "全部",
            dotColor = LogColors.colorTone1,
            isSelected = selectedNames.isEmpty(),
            onClick = { onSelect(null) },
            countInline = totalCount
        )
        for (group in entries) {
            // Each group's count is a separate scan of tasks, so the cost grows with the number of
            // groups times the number of tasks.
            val count2n = tasks.count { it.groupId == group.id }
            BadgeButton(
                label = group.name,
                dotColor = group.color,
                isSelected = group.id in selectedNames,
                onClick = { onSelect(group.id) },
                countInline = count2n
            )
        }
        DismissButton(onClose)
    }
}
