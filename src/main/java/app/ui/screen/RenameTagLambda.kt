/*
 * Renames one device tag by id, in either a local tag list or the view model's shared state.
 */
package app.ui.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.update

class RenameTagLambda(
    val multiSelect: Boolean,
    val tagsHolder: DeviceManagementViewModel,
    val tagsState: MutableState<List<DeviceTag>>
) : (String, String) -> Unit {

    override fun invoke(id: String, newName: String) {
        // In multi-select mode only the local MutableState changes, with no view model update and
        // no message.
        if (multiSelect) {
            var nextTags = tagsState.value
            val name = newName.trim()

            // A blank name keeps the old name, but the unchanged list is still written back.
            if (name.isNotEmpty()) {
                nextTags = nextTags.map { tag ->
                    if (tag.id == id) tag.copy(name = name) else tag
                }
            }
            tagsState.value = nextTags

        } else {
            val trimmed = newName.trim()

            // Outside multi-select, a blank name does nothing: no update, no refresh and no
            // message.
            if (trimmed.isNotEmpty()) {
                tagsHolder.state.update { state ->
                    state.copy(tags = state.tags.map { tag ->
                        if (tag.id == id) tag.copy(name = trimmed) else tag
                    })
                }
                tagsHolder.refreshState()
                tagsHolder.showMessage("已重命名并同步")
            }
        }
    }
}
