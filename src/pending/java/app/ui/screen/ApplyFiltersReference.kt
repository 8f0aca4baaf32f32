/*
 * Writes the six advanced filter values into the device management UI state in one update. It then
 * recomputes the filtered device list and shows a confirmation.
 */
package app.ui.screen

import kotlinx.coroutines.flow.update

// Bound reference to DeviceManagementViewModel.applyAdvancedFilters
class ApplyFiltersReference(val receiver: DeviceManagementViewModel) : (Set<String>, Set<String>, Set<String>, Set<String>, Int?, Int?) -> Unit {
    override fun invoke(tags: Set<String>, status: Set<String>, groups: Set<String>, clipPerms: Set<String>, fromHours: Int?, toHours: Int?) {
        receiver.uiState.update { state ->
            state.copy(
                tagFilters = tags,
                statusFilters = status,
                groupFilters = groups,
                clipPermissionFilters = clipPerms,
                fromHours = fromHours,
                toHours = toHours
            )
        }
        // The refresh must follow the state update so that filtering reads the new filter sets and
        // hour range.
        receiver.refreshFilteredDevices()
        receiver.showMessage("筛选已应用")
    }
}
