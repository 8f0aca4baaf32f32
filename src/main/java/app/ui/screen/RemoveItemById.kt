/*
 * Removes a tag by id. When the batch flag is set, it only filters the local tag list. Otherwise
 * it removes the tag from the view model's state, removes the id from every device and from the
 * selection, then refreshes and shows a confirmation.
 */
package app.ui.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.update

internal class RemoveItemById(
    private val onBatchDeleteClick: Boolean,
    private val store: DeviceManagementViewModel,
    private val tagListScope: MutableState<List<DeviceTag>>,
) : (String) -> Unit {
    override fun invoke(id: String) {
        if (onBatchDeleteClick) {
            tagListScope.value = tagListScope.value.filter { it.id != id }
            return
        }
        // update applies the whole transform as one step, so tags, devices and selection change
        // together.
        store.state.update { current ->
            val nextTags = current.tags.filter { it.id != id }
            // Devices that never had the tag are kept as the same instance; only the affected ones
            // are copied.
            val nextDevices = current.devices.map { d ->
                if (d.tagIds.contains(id)) d.copy(tagIds = d.tagIds - id) else d
            }
            current.copy(
                tags = nextTags,
                devices = nextDevices,
                selectedTagIds = current.selectedTagIds - id,
            )
        }
        store.refreshState()
        store.showMessage("已删除并同步所有设备")
    }
}
