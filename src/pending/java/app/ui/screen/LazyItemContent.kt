/*
 * Renders one lazy-list item for device management by feeding fields of the current
 * DeviceManagementUiState into DeviceScreen and wiring its callbacks. Clearing, filtering, target
 * removal, commands and locate go straight to view model methods. Edit, rename, delete and search
 * only write the caller's MutableState holders, and whatever reads those holders acts on them.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ui.devicemgmt.DeviceScreen

/**
 * 设备管理列表项：读取界面状态并渲染 DeviceScreen
 */
@Composable
fun LazyItemScope.LazyItemContent(
    viewModel: DeviceManagementViewModel,
    uiState: State<DeviceManagementUiState>,
    listState: LazyListState,
    searchText: MutableState<String>,
    editGroups: MutableState<List<DeviceGroup>>,
    editTags: MutableState<List<DeviceTag>>,
    editingDeviceId: MutableState<String>,
    editDialogVisible: MutableState<Boolean>,
    renameText: MutableState<String>,
    renameDialogVisible: MutableState<Boolean>,
    pendingDeleteId: MutableState<String>,
) {
    // Reading uiState.value here subscribes this composable, so it recomposes on each state
    // change. hasData comes from visibleDevices, while devices is passed unfiltered. onToggleTag
    // reads selectedTagIds at click time, and onEditDevice copies the current groups and tags
    // before showing the dialog.
    DeviceScreen(
        devices = uiState.value.devices,
        hasData = uiState.value.visibleDevices.isNotEmpty(),
        groups = uiState.value.groups,
        tags = uiState.value.tags,
        viewMode = uiState.value.viewMode,
        isLoading = uiState.value.isLoading,
        selectedTagIds = uiState.value.selectedTagIds,
        selectedDeviceIds = uiState.value.selectedDeviceIds,
        targetDeviceIds = uiState.value.targetDeviceIds,
        aiQuery = uiState.value.searchQuery,
        selectedScriptId = uiState.value.selectedScriptId,
        onClearAll = viewModel::clearSelection,
        onToggleTag = { tagId -> viewModel.toggleTag(tagId, uiState.value.selectedTagIds) },
        onFilter = viewModel::filterDevices,
        onSearchChange = { searchText.value = it },
        onEditDevice = { deviceId ->
            editGroups.value = uiState.value.groups
            editTags.value = uiState.value.tags
            editingDeviceId.value = deviceId
            editDialogVisible.value = true
        },
        onTargetDeviceToggle = viewModel::removeTargetDevice,
        onRename = { name ->
            renameText.value = name
            renameDialogVisible.value = true
        },
        onSendCommand = viewModel::sendCommand,
        onDelete = { pendingDeleteId.value = it },
        onLocate = viewModel::locateDevice,
        listState = listState,
    )
}
