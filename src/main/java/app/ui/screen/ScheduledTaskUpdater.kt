/*
 * Applies a submitted schedule form to the view model state. When an edit id is set, it rewrites
 * the matching scheduled task. Otherwise, when an insert id is set, it builds a new enabled task
 * for that device and appends it. Edit wins when both ids are set.
 */
package app.ui.screen

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function4
import app.util.IdGenerator
import kotlinx.coroutines.flow.update
import kotlin.Unit

/**
 * Arguments arrive as script name, schedule type, execution time and next-run text, in that order.
 * The three MutableState holders are shared with the caller.
 */
private class ScheduledTaskUpdater(val viewModel: DeviceManagementViewModel, val updateId: MutableState<String?>, val insertId: MutableState<String?>, val isSubmitting: MutableState<Boolean?>) : Function4<String, ScheduleType, String, String, Unit> {

    override fun invoke(p1: String, p2: ScheduleType, p3: String, p4: String) {
        val scriptName = p1
        val type = p2
        val execTime = p3
        val nextRun = p4
        if (updateId.value != null) {
            // 编辑模式：更新已有任务
            val editId = updateId.value!!
            // Only the task whose id equals editId is replaced. If none matches, the list keeps
            // its content but the update message still shows.
            viewModel.state.update { state -> state.copy(schedTasks = state.schedTasks.map { task: DeviceSchedTask ->
                if (task.id == editId) {
                    task.copy(scriptName = scriptName, scheduleType = type, execTime = execTime, nextRun = nextRun)
                } else {
                    task
                }
            }) }
            viewModel.showMessage("定时任务已更新")
        } else if (insertId.value != null) {
            // 添加模式：新建定时任务
            val deviceId = insertId.value!!
            val device = viewModel.state.value.devices.firstOrNull { device: UiDevice -> device.id == deviceId }
            // The label prefers the note unless it is blank. For example, an empty note, name "A1"
            // and model "X" give "A1 (X)". An unknown device id falls back to the fixed
            // placeholder text.
            val deviceLabel = device?.let { device: UiDevice -> "${if (device.note.isBlank()) device.name else device.note} (${device.model})" } ?: "设备"
            val newTask = DeviceSchedTask(
                id = IdGenerator.next(System.currentTimeMillis(), "st"),
                scriptName = scriptName,
                deviceLabel = deviceLabel,
                deviceId = deviceId,
                scheduleType = type,
                execTime = execTime,
                nextRun = nextRun,
                enabled = true,
            )
            viewModel.state.update { state -> state.copy(schedTasks = state.schedTasks + newTask) }
            viewModel.showMessage("定时任务已保存")
        }
        // 关闭对话框
        isSubmitting.value = false
        insertId.value = null
        updateId.value = null
    }
}
