/*
 * Deletes a group by id. In group mode only the local Compose list is filtered. Otherwise the view
 * model's state drops the group, detaches its devices and unselects it, then refreshes and shows a
 * message.
 */
package app.ui.screen

import app.ui.screen.DeviceManagementViewModel
import app.ui.screen.DeviceGroup
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.update

/** Removes the group with the given id, locally or through the view model. */
class RemoveGroupAction(
    val isGroupMode: Boolean,
    val viewModel: DeviceManagementViewModel,
    val groupsState: MutableState<List<DeviceGroup>>
) : (String) -> Unit {
    override fun invoke(id: String) {
        if (isGroupMode) groupsState.value = groupsState.value.filter { it.id != id }
        else {
            // A single atomic update keeps the group list, the devices and the selection
            // consistent. Member devices keep existing but get an empty groupId.
            viewModel.uiState.update {
                it.copy(
                    groups = it.groups.filter { g -> g.id != id },
                    devices = it.devices.map { d -> if (d.groupId == id) d.copy(groupId = "") else d },
                    selectedGroupIds = it.selectedGroupIds - id
                )
            }
            viewModel.refreshState(); viewModel.showMessage("已删除并同步所有设备")
        }
    }
}
