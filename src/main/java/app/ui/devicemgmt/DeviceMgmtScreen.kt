package app.ui.devicemgmt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.ui.screen.ConnectionStatus
import app.ui.screen.CreateGroupAction
import app.ui.screen.DeviceGroup
import app.ui.screen.DeviceInfoSaver
import app.ui.screen.DeviceManagementViewModel
import app.ui.screen.DeviceTag
import app.ui.screen.StatusChip
import app.ui.screen.DeviceMessageEffect
import app.ui.screen.DeviceSelectionHandler
import app.ui.screen.ScheduleAutocompleteUpdate
import app.ui.screen.ScrollAndSearchAction
import app.ui.screen.SearchActionFunction
import app.ui.screen.SearchFocusHandler
import app.ui.screen.TabSwitchAdapter
import app.ui.screen.ShortcutCommandSender
import app.ui.screen.DeviceViewMode
import app.ui.workspace.LogColors
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The device-management page (the first build's root DeviceMgmtScreen): header with the online
 * count, refresh and add-device (pairing code), the search field with its autocomplete, the status
 * counters, and the device list (DeviceListKt) of what the view model shows after its filters.
 */
@Composable
fun DeviceMgmtScreen(viewModel: DeviceManagementViewModel, onBack: () -> Unit) {
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // The page's message, then its error, shows as a short toast, and the view model clears it.
    LaunchedEffect(state.message, state.error) {
        DeviceMessageEffect(mutableStateOf<Any?>(state), context, viewModel, null).invoke(this, null)
    }
    Column(modifier = Modifier.fillMaxSize().background(LogColors.colorTone4)) {
        DeviceScreen(
            onlineCount = state.statsOnline,
            onBack = onBack,
            onRefresh = viewModel::refreshState,
            onAddDevice = viewModel::openPairCodeDialog,
        )
        // Typing waits briefly before the suggestions refresh; each keystroke restarts the wait.
        val scope = rememberCoroutineScope()
        val autocompleteJob = remember { mutableStateOf<Job?>(null) }
        SearchBar(
            query = state.searchInput,
            autocomplete = state.searchAutocomplete,
            onQueryChange = { query ->
                viewModel.state.update { it.copy(searchInput = query) }
                autocompleteJob.value?.cancel()
                autocompleteJob.value = scope.launch { ScheduleAutocompleteUpdate(viewModel, query).invoke(this) }
            },
            onClear = {
                viewModel.state.update { it.copy(searchInput = "", searchQuery = "") }
                viewModel.refreshState()
                viewModel.cancelLocate()
            },
            onFocusChanged = SearchFocusHandler(viewModel),
            onMoveSelection = { delta -> TabSwitchAdapter(viewModel, 0).invoke(delta) },
            onConfirmSelection = { SearchActionFunction(viewModel).invoke() },
            onCloseAutocomplete = ScrollAndSearchAction(viewModel),
            onSelectSuggestion = viewModel::locateDevice,
            onViewAllResults = viewModel::searchDevices,
        )
        // The filter sheet and the new-group dialog open from here.
        Row {
            PillBtn("筛选", Icons.Default.FilterList, viewModel::toggleAdvancedFilters)
            PillBtn("新建分组", Icons.Default.Add, viewModel::openNewGroupDialog)
        }
        StatsRow(state.statsOnline, state.statsOffline, state.statsRunning, state.groups.size)
        // The device list is one item of a lazy column, whose state closes revealed swipe rows on scroll.
        val listState = rememberLazyListState()
        // The edit dialog works on copies of the groups and tags, which its save hands back.
        val editingId = remember { mutableStateOf<String?>(null) }
        val editGroups = remember { mutableStateOf<List<DeviceGroup>>(emptyList()) }
        val editTags = remember { mutableStateOf<List<DeviceTag>>(emptyList()) }
        val saving = remember { mutableStateOf(false) }
        val draft = remember { mutableStateOf<String?>(null) }
        DeviceMgmtEditDeviceDialog(
            device = state.devices.firstOrNull { it.id == editingId.value },
            groups = editGroups.value,
            tags = editTags.value,
            show = editingId.value != null,
            onDismiss = { editingId.value = null },
            // (pending: the group/tag manager sheet)
            onManageGroups = {},
            onManageTags = {},
            // The saver changes the devices only; the list is filtered again after it.
            onConfirm = { note, groupId, tagIds ->
                DeviceInfoSaver(editingId, viewModel, editGroups, editTags, saving, draft).invoke(note, groupId, tagIds)
                viewModel.refreshState()
            },
        )
        LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f), state = listState) {
            item {
                DeviceScreen(
                    devices = state.visibleDevices,
                    groups = state.groups,
                    tags = state.tags,
                    viewMode = DeviceViewMode.LIST,
                    isSelectable = state.multiSelectMode,
                    selectedDeviceIds = state.selectedDeviceIds,
                    targetDeviceIds = state.targetDeviceIds,
                    starredDeviceIds = state.starredDeviceIds,
                    // Devices exist but the filters hide them all: the "no match" hint.
                    isFiltered = state.devices.isNotEmpty(),
                    onDeviceClick = DeviceSelectionHandler(viewModel, mutableStateOf<Any?>(state), 1),
                    // (pending: the other card actions' dialogs and view-model actions are still in src/pending)
                    onDeviceLongClick = {},
                    onDeviceDetail = {},
                    onDeviceEdit = { device ->
                        editGroups.value = state.groups
                        editTags.value = state.tags
                        editingId.value = device.id
                    },
                    onDeviceSend = {},
                    onDeviceSchedule = {},
                    onDeviceQuickCommand = ShortcutCommandSender(viewModel),
                    onDeviceUnbind = {},
                    onDeviceToggleStar = {},
                    scrollToDeviceId = state.scrollToDeviceId,
                    highlightedDeviceId = state.locateHighlightDeviceId,
                    onScrolledToDevice = ScrollAndSearchAction(viewModel as Any?),
                    listState = listState,
                )
            }
        }
    }
    // The sheet's status chips are the connection states; the list filters by the chips of the same name.
    DeviceMgmtAdvancedFilterSheet(
        visible = state.showAdvancedFilters,
        groups = state.groups,
        tags = state.tags,
        selectedGroupIds = state.selectedGroupIds,
        selectedTagIds = state.selectedTagIds,
        selectedStatusChips = ConnectionStatus.entries.filter { c -> state.selectedStatusChips.any { it.name == c.name } }.toSet(),
        selectedTargetFilters = state.targetFilters,
        minPower = state.advancedFilterMinBattery,
        maxPower = state.advancedFilterMaxBattery,
        onDismiss = { viewModel.state.update { it.copy(showAdvancedFilters = false) } },
        onApply = { groupIds, tagIds, statuses, targets, min, max ->
            val chips = StatusChip.entries.filter { chip -> statuses.any { it.name == chip.name } }.toSet()
            viewModel.applyAdvancedFilters(groupIds, tagIds, chips, targets, min, max)
        },
    )
    GroupEditDialog(
        visible = state.newGroupDialog != null,
        state = state.newGroupDialog,
        onDismiss = { viewModel.state.update { it.copy(newGroupDialog = null) } },
        onNameChange = { viewModel.updateNewGroupDialog(name = it) },
        onColorPick = { viewModel.updateNewGroupDialog(color = it) },
        onConfirm = CreateGroupAction(viewModel),
    )
    showPairingDialog(
        state.pairCodeDialog,
        onDismiss = { viewModel.state.update { it.copy(pairCodeDialog = it.pairCodeDialog.copy(visible = false)) } },
        onRefresh = viewModel::openPairCodeDialog,
    )
}
