/*
 * Turns the open new-group dialog into a DeviceGroup, adds it to the view model's state, then
 * refreshes and confirms.
 */
package app.ui.screen

import app.util.BuilderAppender

class CreateGroupAction(
    private val receiver: DeviceManagementViewModel
) : () -> Unit {
    override fun invoke() {
        val state = receiver.state
        val currentUiState = state.value
        // With no dialog open there is nothing to create, so the action returns silently.
        val dialogState = currentUiState.newGroupDialog ?: return

        val groupName = dialogState.name.trim()
        // A whitespace-only name trims to empty, so "  " is rejected with an error.
        if (groupName.isEmpty()) {
            receiver.showError("请输入分组名称")
            return
        }

        val newGroup = DeviceGroup(
            id = BuilderAppender.newId(System.currentTimeMillis(), "g"),
            name = groupName,
            color = dialogState.color
        )

        // Append new group and close dialog in one atomic state update
        while (true) {
            val current = state.value
            val updated = current.copy(
                groups = current.groups + newGroup,
                newGroupDialog = null
            )
            // If another update replaced the state after it was read, the loop rereads and
            // reapplies, so that update is not lost.
            if (state.compareAndSet(current, updated)) break
        }
        receiver.refreshState()
        receiver.showMessage("已添加分组：$groupName")
    }
}
