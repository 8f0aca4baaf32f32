package app.ui.devicemgmt

import androidx.compose.animation.AnimatedVisibility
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
import app.onboarding.SetupCallbackRef
import app.ui.screen.ConnectionStatus
import app.ui.screen.CreateGroupAction
import app.ui.screen.DeviceGroup
import app.ui.screen.MenuActionRef
import app.ui.screen.DeviceInfoSaver
import app.ui.screen.DeviceManagementViewModel
import app.ui.screen.DeviceScreenAction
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
import app.ui.screen.RetryFailedTasksAction
import app.ui.screen.SendTab
import app.ui.screen.TaskBoardItem
import app.ui.screen.TaskBoardStats
import app.ui.screen.TaskStatus
import app.ui.screen.DeviceBadge
import app.domain.isFailed
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.workspace.LogColors
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The device-management page (the first build's root DeviceMgmtScreen): header with the online
 * count, refresh and add-device (pairing code), the search field with its autocomplete, the status
 * counters, and the device list (DeviceListKt) of what the view model shows after its filters.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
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
            onAddDevice = MenuActionRef(viewModel),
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
        val pendingUnbind = remember { mutableStateOf<String?>(null) }
        // The target devices' sheet (选择设备): a chip's close removes that target, 清空 all of them.
        val targetsSheet = remember { mutableStateOf(false) }
        if (targetsSheet.value) {
            androidx.compose.material3.ModalBottomSheet(onDismissRequest = { targetsSheet.value = false }) {
                DeviceSheet(
                    ArrayList(state.devices.filter { it.id in state.targetDeviceIds }),
                    onDone = { targetsSheet.value = false },
                    onSelect = viewModel::removeTargetDevice,
                    onClear = { viewModel.state.update { it.copy(targetDeviceIds = emptySet()) } },
                ).invoke(this)
            }
        }
        showConfirmDialog(
            title = "解除绑定",
            message = "解除 ${state.devices.firstOrNull { it.id == pendingUnbind.value }?.let { it.note.ifBlank { it.name } } ?: "设备"} 的绑定？",
            visible = pendingUnbind.value != null,
            onDismiss = { pendingUnbind.value = null },
            onConfirm = { unbindDevice(viewModel, pendingUnbind, editingId) },
        )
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
                    // A long press starts multi-select with that device (the batch bar then shows).
                    onDeviceLongClick = { device ->
                        viewModel.state.update { it.copy(multiSelectMode = true, selectedDeviceIds = setOf(device.id)) }
                        viewModel.showMessage("已进入多选模式")
                    },
                    onDeviceDetail = {},
                    onDeviceEdit = { device ->
                        editGroups.value = state.groups
                        editTags.value = state.tags
                        editingId.value = device.id
                    },
                    onDeviceSend = {},
                    onDeviceSchedule = {},
                    onDeviceQuickCommand = ShortcutCommandSender(viewModel),
                    // Unbinding (the card's close button or the swiped row's strip) asks first.
                    onDeviceUnbind = { device -> pendingUnbind.value = device.id },
                    // Starred devices list first, in their own section.
                    onDeviceToggleStar = { device -> toggleStar(viewModel, device) },
                    scrollToDeviceId = state.scrollToDeviceId,
                    highlightedDeviceId = state.locateHighlightDeviceId,
                    onScrolledToDevice = ScrollAndSearchAction(viewModel as Any?),
                    listState = listState,
                )
            }
            // The target devices (a tapped card joins them), then what is sent to them.
            item {
                DeviceSelectionBar(state.targetDeviceIds.isNotEmpty(), state.targetDeviceIds, state.devices, { targetsSheet.value = true })
                SendPanel(viewModel, state.sendTab, state.scriptOptions + state.recentScripts.filter { r -> state.scriptOptions.none { it.id == r.id } },
                    state.selectedScriptId, state.codeText, state.agentPrompt, state.agentModel)
            }
            // The task board: running and failed tasks, retry, stop, logs.
            item {
                val failedOnly = remember { mutableStateOf(false) }
                TaskBoard(
                    tasks = state.taskBoard,
                    stats = state.taskBoardStats,
                    failedOnly = failedOnly.value,
                    retrying = state.taskBoardRetryInProgress.isNotEmpty(),
                    flashingIds = state.taskBoardRetryInProgress,
                    onClear = { viewModel.state.update { it.copy(taskBoard = emptyList(), taskBoardStats = TaskBoardStats()) } },
                    onKill = { task -> stopTask(viewModel, task) },
                    onToggleLog = { task ->
                        viewModel.state.update { s -> s.copy(taskBoard = s.taskBoard.map { if (it.id == task.id) it.copy(logExpanded = !it.logExpanded) else it }) }
                    },
                    onRetryTask = { task -> viewModel.retryTasks(setOf(task.id)) },
                    onToggleFailedOnly = { failedOnly.value = !failedOnly.value },
                    onRetryFailed = {
                        RetryFailedTasksAction(ArrayList(state.taskBoard.filter { it.state.isFailed() }), viewModel, viewModel.state.value)
                    },
                )
            }
        }
        // Multi-select: the batch bar (select all, move to a group, cancel).
        val groupPicker = remember { mutableStateOf<Any?>(false) }
        val deleteConfirm = remember { mutableStateOf(false) }
        val tagPicker = remember { mutableStateOf(false) }
        val remarkEditing = remember { mutableStateOf(false) }
        val remark = remember { mutableStateOf("") }
        if (remarkEditing.value) {
            androidx.compose.ui.window.Dialog(onDismissRequest = { remarkEditing.value = false }) {
                androidx.compose.material3.Surface(shape = androidx.compose.foundation.shape.RoundedCornerShape(16.dp)) {
                    BatchRemarkEditor(
                        deviceCount = state.selectedDeviceIds.size,
                        remarkState = remark,
                        onConfirm = { remarkEditing.value = false },
                        // The note goes to every selected device; multi-select ends.
                        onRemarkChange = { note ->
                            val ids = viewModel.state.value.selectedDeviceIds
                            viewModel.state.update { s ->
                                viewModel.applyFilters(s.copy(devices = s.devices.map { if (it.id in ids) it.copy(note = note) else it },
                                    multiSelectMode = false, selectedDeviceIds = emptySet()))
                            }
                            viewModel.showMessage("已修改 ${ids.size} 台设备的备注")
                            remarkEditing.value = false
                            remark.value = ""
                        },
                    ).Content()
                }
            }
        }
        // 安装APK: the first commit's distribute sheet for the selected devices; its upload box has no
        // action there, so no APK is chosen and both buttons close it.
        val apkDistributing = remember { mutableStateOf(false) }
        if (apkDistributing.value) {
            androidx.compose.ui.window.Dialog(onDismissRequest = { apkDistributing.value = false }) {
                androidx.compose.material3.Surface(shape = androidx.compose.foundation.shape.RoundedCornerShape(16.dp)) {
                    ApkDistributeContent(state.selectedDeviceIds.size, { apkDistributing.value = false }, { apkDistributing.value = false }).invoke()
                }
            }
        }
        ConfirmDialog(
            visible = deleteConfirm.value,
            count = state.selectedDeviceIds.size,
            onDismiss = { deleteConfirm.value = false },
            onConfirm = {
                deleteSelected(viewModel)
                if (editingId.value in state.selectedDeviceIds) editingId.value = null
            },
        )
        if (state.multiSelectMode) {
            BatchActionBar(
                deviceCount = state.selectedDeviceIds.size,
                onSelectAll = { viewModel.state.update { it.copy(selectedDeviceIds = it.visibleDevices.map { d -> d.id }.toSet()) } },
                onDelete = { deleteConfirm.value = true },
                onMoveGroup = { groupPicker.value = true },
                onAssignTag = { tagPicker.value = true },
                onBatchEditNote = { remarkEditing.value = true },
                onInstallApk = { apkDistributing.value = true },
                onCancel = {
                    viewModel.clearSelection()
                    viewModel.state.update { it.copy(multiSelectMode = false) }
                },
                modifier = Modifier,
            )
        }
        // The selected devices move to the tapped group (the handler closes the picker); a new
        // group's name goes on to the group dialog, where its colour is picked and it is created.
        GroupPickerDialog(
            visible = groupPicker.value == true,
            count = state.selectedDeviceIds.size,
            groups = state.groups,
            onSelect = { groupId ->
                DeviceSelectionHandler(viewModel, groupPicker, 0).invoke(groupId)
                viewModel.state.update { it.copy(multiSelectMode = false) }
            },
            onDismiss = { groupPicker.value = false },
            onNewGroup = { name ->
                groupPicker.value = false
                viewModel.openNewGroupDialog()
                viewModel.updateNewGroupDialog(name = name)
            },
        )
        TagPickerDialog(
            visible = tagPicker.value,
            count = state.selectedDeviceIds.size,
            tags = state.tags,
            onDismiss = { tagPicker.value = false },
            onSelect = { tagId ->
                tagPicker.value = false
                assignTag(viewModel, tagId)
                viewModel.state.update { it.copy(multiSelectMode = false) }
            },
        )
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
        onDismiss = DeviceScreenAction(viewModel, 1),
        onNameChange = { viewModel.updateNewGroupDialog(name = it) },
        onColorPick = { viewModel.updateNewGroupDialog(color = it) },
        onConfirm = CreateGroupAction(viewModel),
    )
    showPairingDialog(
        state.pairCodeDialog,
        onDismiss = { viewModel.state.update { it.copy(pairCodeDialog = it.pairCodeDialog.copy(visible = false)) } },
        onRefresh = MenuActionRef(viewModel),
    )
}

/**
 * Gives the selected devices the tag (those that have it keep it once), as the group move does:
 * the filters are reapplied, the selection is cleared and the count is told.
 */
private fun assignTag(viewModel: DeviceManagementViewModel, tagId: String) {
    val ids = viewModel.state.value.selectedDeviceIds
    if (ids.isEmpty()) {
        viewModel.showError("请选择设备")
        return
    }
    val tagName = viewModel.state.value.tags.find { it.id == tagId }?.name ?: ""
    viewModel.state.update { s ->
        viewModel.applyFilters(s.copy(devices = s.devices.map { if (it.id in ids && tagId !in it.tagIds) it.copy(tagIds = it.tagIds + tagId) else it }))
    }
    viewModel.clearSelection()
    viewModel.showMessage("已为 ${ids.size} 台设备分配标签 $tagName")
}

/** Stops a running task: it fails as stopped by the user, and its device shows the error. */
private fun stopTask(viewModel: DeviceManagementViewModel, task: TaskBoardItem) {
    viewModel.state.update { s ->
        s.copy(
            taskBoard = s.taskBoard.map {
                if (it.id == task.id) it.copy(state = TaskStatus.ERROR, lastAction = "用户手动终止", errorMessage = "用户手动终止",
                    logLines = it.logLines + "[${DeviceManagementViewModel.currentTime()}] ERROR: 用户手动终止") else it
            },
            devices = s.devices.map { if (it.id == task.deviceId) it.copy(execState = DeviceBadge.ERROR) else it },
        )
    }
    viewModel.refreshState()
}

/**
 * The send panel: a script, inline code, an AI command or a quick command for the target devices
 * (SendTabContent), with the tab row and the send button.
 */
@Composable
private fun SendPanel(
    viewModel: DeviceManagementViewModel,
    sendTab: SendTab,
    scripts: List<app.ui.screen.ScriptPickOption>,
    selectedScriptId: String,
    code: String,
    prompt: String,
    model: String,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        AnimatedVisibility(
            visible = true,
            content = pairingPanelContent(
                state = sendTab,
                items = scripts,
                query = selectedScriptId,
                hint = code,
                label = prompt,
                subtitle = model,
                onItemSelected = { tab -> viewModel.state.update { it.copy(sendTab = tab) } },
                onInputChange = SetupCallbackRef(1, viewModel),
                onTextChange = { text -> viewModel.state.update { it.copy(codeText = text) } },
                onDismiss = { viewModel.state.update { it.copy(codeText = "") } },
                onValueChange = { text -> viewModel.state.update { it.copy(agentPrompt = text) } },
                onFocusChange = { id -> viewModel.state.update { it.copy(agentModel = id) } },
                // A quick command goes to each target device at once.
                onSearch = { command ->
                    val s = viewModel.state.value
                    s.devices.filter { it.id in s.targetDeviceIds }.forEach { ShortcutCommandSender(viewModel).invoke(it, command) }
                },
            ),
        )
        if (sendTab != SendTab.SHORTCUT) {
            Row(modifier = Modifier.padding(top = 8.dp)) {
                PillBtn("发送", Icons.Default.Send, viewModel::sendCommand)
            }
        }
    }
}

/**
 * The device-management page opened from the workspace's tools menu (ToolSelectionHandler): its
 * script picker offers the project's scripts.
 */
@Composable
fun WorkspaceDeviceMgmtPage(projectDir: java.io.File, onBack: () -> Unit) {
    val context = LocalContext.current
    val viewModel = androidx.lifecycle.viewmodel.compose.viewModel(key = "device_management") {
        val component = (context.applicationContext as app.di.InjectedApplication).generatedComponent() as app.di.AppComponent
        DeviceManagementViewModel(component.workspaceRepository.get(), component.starredDevicesStore.get(), component.deviceLedger.get())
    }
    LaunchedEffect(projectDir) { app.ui.screen.LoadProjectScriptsCoroutine(projectDir, viewModel).invoke(this) }
    androidx.activity.compose.BackHandler(onBack = onBack)
    DeviceMgmtScreen(viewModel, onBack)
}

/** Stars or unstars a device (saved at once) and filters again, so the starred section follows. */
private fun toggleStar(viewModel: DeviceManagementViewModel, device: app.ui.screen.DeviceMgmtDevice) {
    viewModel.state.update { s ->
        val starred = device.id in s.starredDeviceIds
        val ids = if (starred) s.starredDeviceIds - device.id else s.starredDeviceIds + device.id
        viewModel.starPreferences.save(ids)
        val label = s.devices.firstOrNull { it.id == device.id }?.let { it.note.ifBlank { it.name } } ?: "设备"
        viewModel.applyFilters(s.copy(starredDeviceIds = ids)).copy(message = if (starred) "已取消「$label」星标" else "已将「$label」置顶")
    }
}

/**
 * Deletes the selected devices: they leave the devices, starred (saved when it changed), target and
 * scheduled-task lists together, and multi-select ends.
 */
private fun deleteSelected(viewModel: DeviceManagementViewModel) {
    val selected = viewModel.state.value.selectedDeviceIds
    if (selected.isEmpty()) {
        viewModel.showError("请选择设备")
        return
    }
    viewModel.state.update {
        val starred = it.starredDeviceIds - selected
        if (starred.size != it.starredDeviceIds.size) viewModel.starPreferences.save(starred)
        viewModel.applyFilters(
            it.copy(
                devices = it.devices.filter { device -> device.id !in selected },
                multiSelectMode = false,
                selectedDeviceIds = emptySet(),
                starredDeviceIds = starred,
                targetDeviceIds = it.targetDeviceIds - selected,
                schedTasks = it.schedTasks.filter { task -> task.deviceId !in selected },
            )
        )
    }
    viewModel.showMessage("已删除 ${selected.size} 台设备")
}

/**
 * Unbinds the device [pendingId] names: it leaves the devices, starred (saved when it was
 * starred), target, selection and scheduled-task lists; the edit dialog closes if it showed it.
 */
private fun unbindDevice(
    viewModel: DeviceManagementViewModel,
    pendingId: androidx.compose.runtime.MutableState<String?>,
    editingId: androidx.compose.runtime.MutableState<String?>,
) {
    val id = pendingId.value ?: return
    val name = viewModel.state.value.devices.firstOrNull { it.id == id }?.let { if (it.note.isBlank()) it.name else it.note } ?: "设备"
    viewModel.state.update { before ->
        val stars = before.starredDeviceIds - id
        if (stars.size != before.starredDeviceIds.size) viewModel.starPreferences.save(stars)
        viewModel.applyFilters(
            before.copy(
                devices = before.devices.filterNot { it.id == id },
                starredDeviceIds = stars,
                targetDeviceIds = before.targetDeviceIds - id,
                selectedDeviceIds = before.selectedDeviceIds - id,
                schedTasks = before.schedTasks.filterNot { it.deviceId == id },
            )
        )
    }
    viewModel.showMessage("已解除 $name 的绑定")
    if (editingId.value == id) editingId.value = null
}

/**
 * The send panel (the first commit's DeviceSearchPanel, shown through pairingPanelContent): the tab
 * row, then the current tab's input (SendTabContent).
 */
@Composable
fun DeviceSearchPanel(
    state: SendTab,
    items: List<app.ui.screen.ScriptPickOption>,
    query: String,
    hint: String,
    label: String,
    subtitle: String,
    onItemSelected: (SendTab) -> Unit,
    onInputChange: (String) -> Unit,
    onTextChange: (String) -> Unit,
    onDismiss: () -> Unit,
    onValueChange: (String) -> Unit,
    onFocusChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        Row(modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp)) {
            listOf(SendTab.SCRIPT to "脚本", SendTab.CODE to "代码", SendTab.AI to "AI指令", SendTab.SHORTCUT to "快捷指令").forEach { (tab, text) ->
                Text(
                    text = text,
                    modifier = Modifier.weight(1f).clickable { onItemSelected(tab) }.padding(vertical = 6.dp),
                    color = if (tab == state) LogColors.Primary else LogColors.TextSecondary,
                    fontSize = 13.sp,
                )
            }
        }
        SendTabContent(
            sendTab = state,
            scriptOptions = items,
            selectedScriptId = query,
            inlineCode = hint,
            aiPrompt = label,
            agentModel = subtitle,
            onScriptSelect = onInputChange,
            onCodeChange = onTextChange,
            onClearCode = onDismiss,
            onAiPromptChange = onValueChange,
            onAgentModelChange = onFocusChange,
            onQuickCommand = onSearch,
        )
    }
}
