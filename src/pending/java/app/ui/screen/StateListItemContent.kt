/*
 * A lazy-list item that shows the device filter panel from one snapshot of the device management
 * state. The toggle and clear actions call view model methods directly. The default-filter action
 * only stores ManageMode.DEFAULT_FILTER in the shared pending state.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ui.devicemgmt.DeviceFilterUi

/** 列表项：设备筛选面板（分组 / 标签 / 状态筛选、清空与默认筛选）。 */
@Composable
fun LazyItemScope.DeviceMgmtFilterItem(
    viewModel: DeviceManagementViewModel,
    screenState: State<DeviceMgmtUiState>,
    pendingAction: MutableState<ManageMode?>
) {
    // A single read ties recomposition to this state and gives every panel input the same
    // snapshot.
    val st = screenState.value
    DeviceFilterUi.FilterPanel(
        devices = st.devices,
        deviceGroups = st.groups,
        tags = st.tags,
        selectedGroupIds = st.selectedGroupIds,
        selectedTagIds = st.selectedTagIds,
        selectedStatusChips = st.selectedStatusChips,
        onToggleGroup = viewModel::toggleGroupFilter,
        onToggleTag = viewModel::toggleTagFilter,
        onToggleStatus = viewModel::toggleStatusChip,
        onClearAll = viewModel::clearAllFilters,
        onDefaultFilter = {
            pendingAction.value = ManageMode.DEFAULT_FILTER
        }
    )
}
