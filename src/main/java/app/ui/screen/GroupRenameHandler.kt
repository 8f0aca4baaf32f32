/*
 * Renames the group whose id matches to the trimmed name, and `renameEnabled` picks where the edit
 * lands. When the flag is false, the rename goes through the view model's state flow, then the
 * view model refreshes and shows a message. When the flag is true, only the local `groupsState`
 * list is rewritten. A name that is blank after trimming renames nothing on either path.
 */
package app.ui.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.update

class GroupRenameHandler(
    private val renameEnabled: Boolean,
    private val state: DeviceManagementViewModel,
    private val groupsState: MutableState<List<DeviceGroup>>
) : (String, String) -> Unit {
    override fun invoke(id: String, name: String) {
        if (!renameEnabled) {
            val trimmed = name.trim()
            if (trimmed.isNotEmpty()) {
                state.state.update { oldState ->
                    oldState.copy(groups = oldState.groups.map { item ->
                        if (item.id == id) item.copy(name = trimmed) else item
                    })
                }
                state.refreshState()
                state.showMessage("已重命名并同步")
            }
        } else {
            // The other groups keep their place and value; only the entry with a matching id gets
            // a copied name.
            var nextGroups = groupsState.value
            val trimmed = name.trim()
            if (trimmed.isNotEmpty()) {
                nextGroups = nextGroups.map { item ->
                    if (item.id == id) item.copy(name = trimmed) else item
                }
            }
            // The list is written back even when the name was blank, so the same list is
            // reassigned.
            groupsState.value = nextGroups
        }
    }
}
