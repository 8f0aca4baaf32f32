/*
 * Adds a new group or tag from a typed name, picking the target list and the write path from two
 * inputs. manageMode.value chooses between group and tag, and a null mode does nothing.
 * isGroupMode chooses between appending to the local Compose list states and writing straight into
 * the view model's uiState. The local path reports an empty name with a Toast. The direct path
 * reports it through showError and, after a successful update, calls refreshState and then
 * showMessage.
 */
package app.ui.screen

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.util.BuilderAppender
import kotlinx.coroutines.flow.update

/**
 * Acts as a (String) -> Unit so it can be passed wherever a name-submit callback is expected.
 */
class AddTagOrGroupAction(
    private val isGroupMode: Boolean,
    private val context: Context,
    private val viewModelState: DeviceManagementViewModel,
    private val manageMode: MutableState<ManageMode?>,
    private val groupsState: MutableState<List<DeviceGroup>>,
    private val tagsState: MutableState<List<DeviceTag>>
) : (String) -> Unit {
    /**
     * The name is trimmed before both the empty check and storage, so "  A " is stored as "A" and
     * a blank-only name such as "   " is rejected.
     */
    override fun invoke(name: String) {
        when (manageMode.value) {
            ManageMode.GROUP -> {
                // In this mode the group is only appended to groupsState, and neither the view
                // model nor uiState is touched.
                if (isGroupMode) {
                    // 组编辑模式下，添加到组编辑器
                    val trimmed = name.trim()
                    val newGroup = if (trimmed.isNotEmpty()) {
                        DeviceGroup(
                            id = BuilderAppender.newId(System.currentTimeMillis(), "g"),
                            name = trimmed,
                            color = presetColors.random(),
                        )
                    } else null

                    if (newGroup != null) {
                        // The + operator builds a new list, so the assignment replaces the state
                        // value and Compose readers of groupsState recompose.
                        groupsState.value = groupsState.value + newGroup
                    } else {
                        Toast.makeText(context, "请输入名称", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // 直接添加到数据源
                    val trimmed = name.trim()
                    if (trimmed.isEmpty()) {
                        viewModelState.showError("请输入名称")
                        // Returning early leaves uiState unchanged and skips both refreshState and
                        // showMessage.
                        return
                    }

                    val newGroup = DeviceGroup(
                        id = BuilderAppender.newId(System.currentTimeMillis(), "g"),
                        name = trimmed,
                        color = presetColors.random(),
                    )
                    // update applies the copy against the latest state value, retrying if another
                    // writer changes it first.
                    viewModelState.uiState.update {
                        it.copy(
                            groups = it.groups + newGroup
                        )
                    }
                    // refreshState runs only after the new group is already in uiState.
                    viewModelState.refreshState()
                    viewModelState.showMessage("已添加分组：$trimmed")
                }
            }
            ManageMode.TAG -> {
                if (isGroupMode) {
                    val trimmed = name.trim()
                    val newTag = if (trimmed.isNotEmpty()) {
                        DeviceTag(
                            id = BuilderAppender.newId(System.currentTimeMillis(), "t"),
                            name = trimmed,
                            color = presetColors.random(),
                        )
                    } else null

                    if (newTag != null) {
                        // Replaces tagsState with a new list that has the tag at the end.
                        tagsState.value = tagsState.value + newTag
                    } else {
                        Toast.makeText(context, "请输入名称", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // 直接添加到数据源
                    val trimmed = name.trim()
                    if (trimmed.isEmpty()) {
                        viewModelState.showError("请输入名称")
                        return
                    }

                    val newTag = DeviceTag(
                        id = BuilderAppender.newId(System.currentTimeMillis(), "t"),
                        name = trimmed,
                        color = presetColors.random(),
                    )
                    // Appends the tag to uiState.tags inside update, the same way groups are
                    // appended above.
                    viewModelState.uiState.update {
                        it.copy(
                            tags = it.tags + newTag
                        )
                    }
                    viewModelState.refreshState()
                    viewModelState.showMessage("已添加标签：$trimmed")
                }
            }
            // With no manage mode selected, the name is ignored and no message is shown.
            null -> Unit
        }
    }
}
