/*
 * Retries failed tasks whose device is listed and ONLINE, counting every other task as offline,
 * then closes the failed-tasks dialog and reports the outcome.
 */
package app.ui.screen

import kotlinx.coroutines.flow.update

/** 批量重试失败任务 */
fun RetryFailedTasksAction(
    failedTasks: ArrayList<TaskBoardItem>,
    viewModel: DeviceManagementViewModel,
    deviceState: DeviceMgmtUiState
) {
    val retryIds = mutableListOf<String>()
    var offlineCount = 0
    failedTasks.forEach { task ->
        val device = deviceState.devices.find { it.id == task.deviceId }
        if (device?.status == ConnectionStatus.ONLINE) {
            retryIds.add(task.id)
        } else {
            offlineCount++
        }
    }
    viewModel.retryTasks(retryIds.toSet())
    viewModel.state.update { it.copy(showFailedTasksDialog = false) }
    when {
        retryIds.isEmpty() -> viewModel.showError("所有失败设备均已离线，无法重试")
        offlineCount > 0 -> viewModel.showMessage("已重试 ${retryIds.size} 个任务，$offlineCount 台设备已离线已跳过")
        else -> viewModel.showMessage("已重试 ${retryIds.size} 个任务")
    }
}
