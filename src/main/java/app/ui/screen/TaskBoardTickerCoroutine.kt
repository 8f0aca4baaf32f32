/*
 * Once per second while the scope stays active, adds one to the elapsed seconds of every running
 * or pending task-board entry.
 */
package app.ui.screen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

/** 运行中/排队中任务的耗时每秒 +1 */
private class TaskBoardTickerCoroutine(val scope: CoroutineScope, val viewModel: DeviceManagementViewModel) {
    suspend fun run() {
        while (scope.isActive) {
            delay(1000)
            // This pre-check skips the copy and state update entirely when no entry is running or
            // pending.
            val hasActive = viewModel.state.value.taskBoard.any { (it.state == TaskStatus.RUNNING || it.state == TaskStatus.PENDING) }
            if (hasActive) {
                viewModel.state.update { state -> state.copy(taskBoard = state.taskBoard.map { t ->
                    if (t.state == TaskStatus.RUNNING || t.state == TaskStatus.PENDING) t.copy(elapsedSeconds = t.elapsedSeconds + 1) else t
                }) }
            }
        }
    }
}
