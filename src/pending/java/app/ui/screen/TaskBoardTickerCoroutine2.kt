package app.ui.screen

import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * 每 3 秒为运行中的任务追加一条随机日志，只保留最近 20 条
 */
@DebugMetadata(
    c = "com.garroro.app.ui.screen.DeviceManagementViewModel\$startTaskBoardTickers\$2",
    f = "DeviceManagementViewModel.kt",
    l = [1314],
    m = "invokeSuspend"
)
internal class TaskBoardTickerCoroutine2(
    private val viewModel: DeviceManagementViewModel
) : SuspendLambda(2) {

    /**
     * Waits 3 seconds before the first tick, then repeats every 3 seconds until the coroutine is
     * cancelled.
     */
    override suspend fun CoroutineScope.invokeSuspend() {
        if (!isActive) return@invokeSuspend
        delay(3000L)
        val stateFlow = viewModel.state
        while (true) {
            // This check uses one snapshot; the rebuild below rereads the state so it is based on
            // the latest value.
            val uiState = stateFlow.value as DeviceMgmtUiState
            val taskBoard = uiState.taskBoard
            var hasRunning = false
            for (item in taskBoard) {
                if (item.state == TaskStatus.RUNNING) {
                    hasRunning = true
                    break
                }
            }
            if (hasRunning) {
                // Retry loop: if another writer changed the state after it was read, compareAndSet
                // fails and the list is rebuilt from the newer value.
                while (true) {
                    val current = stateFlow.value
                    val currentUi = current as DeviceMgmtUiState
                    val currentTaskBoard = currentUi.taskBoard
                    val newList = ArrayList<TaskBoardItem>(
                        currentTaskBoard.size
                    )
                    for (item in currentTaskBoard) {
                        var mapped = item
                        if (item.state == TaskStatus.RUNNING) {
                            val randomMsg = viewModel.sampleLogs.random(
                                Random.Default
                            ) as String
                            val timestamp = viewModel.currentTime()
                            val appended = MessageFormatter.format(
                                "[",
                                timestamp,
                                "] INFO ",
                                randomMsg
                            )
                            val prev = item.logLines
                            val appendedList = prev + appended
                            // Keeps only the newest 20 lines, so 20 existing lines plus one
                            // appended line leaves 20, with the oldest dropped.
                            val trimmed = appendedList.takeLast(20)
                            mapped = item.copy(
                                lastAction = randomMsg,
                                logLines = trimmed
                            )
                        }
                        newList.add(mapped)
                    }
                    val updatedUi = currentUi.copy(taskBoard = newList)
                    if (stateFlow.compareAndSet(current, updatedUi)) {
                        break
                    }
                }
            }
            if (!isActive) return@invokeSuspend
            delay(3000L)
        }
    }
}
