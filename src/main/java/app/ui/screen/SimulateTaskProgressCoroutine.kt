/*
 * Simulates completion of a batch of tasks after a random wait. It moves the matching tasks off
 * the view model's board and marks their devices SUCCESS, then clears those badges shortly
 * afterwards. Each step is an atomic update of the shared state flow followed by refreshState, so
 * the badge stays visible for about 1.2 seconds.
 */
package app.ui.screen

import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class SimulateTaskProgressCoroutine(
    private val viewModel: DeviceManagementViewModel,
    private val taskIds: List<String>,
) {

    suspend operator fun invoke() {
        // The upper bound of nextLong is exclusive, so the wait runs from 12 seconds up to just
        // under 28 seconds.
        val delayMs = Random.nextLong(12_000L, 28_000L)
        delay(delayMs)

        // One atomic update: matching tasks leave the board, their devices show SUCCESS, and the
        // success count grows by the number of matching tasks found on the board.
        viewModel.state.update { current ->
            val taskIdsSet = taskIds.toSet()
            val successfulTasks = current.taskBoard.filter { it.id in taskIdsSet }
            // Several matching tasks on one device give it a single badge, yet each task still
            // adds to successCount, so two such tasks add 2.
            val successfulDeviceIds = successfulTasks.map { it.deviceId }.toSet()
            val remainingTasks = current.taskBoard.filterNot { it.id in taskIdsSet }

            current.copy(
                devices = current.devices.map { device ->
                    if (device.id in successfulDeviceIds) {
                        device.copy(execState = DeviceBadge.SUCCESS)
                    } else {
                        device
                    }
                },
                taskBoard = remainingTasks,
                taskBoardStats = TaskBoardStats(
                    successCount = current.taskBoardStats.successCount + successfulTasks.size,
                    failCount = current.taskBoardStats.failCount,
                ),
            )
        }
        viewModel.refreshState()
        delay(1_200L)
        viewModel.state.update { current ->
            current.copy(
                devices = current.devices.map { device ->
                    if (device.execState == DeviceBadge.SUCCESS) {
                        // This clears every SUCCESS badge in the state, not only the badges set by
                        // this batch.
                        device.copy(execState = null)
                    } else {
                        device
                    }
                },
            )
        }
        viewModel.refreshState()
    }
}
