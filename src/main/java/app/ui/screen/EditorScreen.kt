/*
 * Opens a project folder in the view model and shows its workspace file list, with panels and
 * dialogs layered on top. The view model's state flows are collected into Compose state. Local
 * remembered flags and selections are handed by reference to workspaceListItems, which sets them
 * when the user taps. The panels and dialogs further down read those same holders, call the
 * matching view-model action, and then reset them. Whether a full-screen overlay is open is
 * reported back through onResult after every change.
 */
package app.ui.screen

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import app.assistant.ui.LocalBottomNavHeight as LocalNavBarConfig
import app.dialog.ConfirmDialog
import app.ui.devicemgmt.WorkspaceDeviceMgmtPage
import app.ui.workspace.CreateFileDialog
import app.ui.workspace.DeleteConfirmDialog
import app.ui.workspace.DeviceInfoDialog
import app.ui.workspace.DevicePickerDialog
import app.ui.workspace.DeviceScriptPickerDialog
import app.ui.workspace.ExitConfirmDialog
import app.ui.workspace.FileActionSheet
import app.ui.workspace.GroupPickerDialog
import app.ui.workspace.OperationPanel
import app.ui.workspace.RenameDialog
import app.ui.workspace.ScheduleTaskDialog
import app.ui.workspace.SelectionActionBar
import app.ui.workspace.WorkspaceBackground
import app.ui.workspace.WorkspaceBackgroundColor
import java.io.File

/**
 * onResult gets true while the project info, a file editor or the device page covers the list, and
 * false otherwise. When vm is not passed, viewModel() supplies the instance scoped to the current
 * owner.
 */
@Composable
fun showEditorScreen(
	file: File,
	onExit: () -> Unit,
	onNavigateToAssistant: () -> Unit,
	onStartFloatingBall: () -> Unit,
	onStartLayoutInspector: () -> Unit,
	onResult: (Boolean) -> Unit,
	vm: ProjectWorkspaceViewModel = viewModel(),
) {
	// collectAsState recomposes the screen on every new uiState emission, so the list and dialogs
	// below always read the latest snapshot.
	val wsState by vm.uiState.collectAsState()
	val groupNames by vm.groupNames.collectAsState()
	val ctx = LocalContext.current
	val navBarHeight = LocalNavBarConfig.current
	val filePath = file.absolutePath

	// The effect is keyed on the absolute path, so the project is reopened only when the path
	// changes, not on every recomposition.
	LaunchedEffect(filePath) {
		vm.openProject(file)
	}

	// Surface one-shot messages and errors from the view model
	LaunchedEffect(wsState.message, wsState.error) {
		// An error wins over a message when both are set. Clearing afterwards sets the keys back
		// to null, so a later message with the same text changes the keys again and is shown
		// again.
		val text = wsState.error ?: wsState.message
		if (text != null) {
			Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show()
			vm.clearMessages()
		}
	}

	// These holders live only in this composition because they use remember, not rememberSaveable.
	// They are shared by reference, so a write from the list items or a dialog callback recomposes
	// whatever reads them.
	val showExitDialog = remember { mutableStateOf(false) }
	val showCreateFileDialog = remember { mutableStateOf(false) }
	val showRenameDialog = remember { mutableStateOf(false) }
	val showDeleteConfirm = remember { mutableStateOf(false) }
	val showScheduleDialog = remember { mutableStateOf(false) }
	val showDevicePicker = remember { mutableStateOf(false) }
	val showDeviceScriptPicker = remember { mutableStateOf(false) }
	val showDeviceInfo = remember { mutableStateOf(false) }
	val showActionSheet = remember { mutableStateOf(false) }
	// The screen rectangle of the tapped row, passed to FileActionSheet as its anchor.
	val actionSheetAnchor = remember { mutableStateOf<Rect?>(null) }
	val showFloatingBallConfirm = remember { mutableStateOf(false) }
	val showGroupDialog = remember { mutableStateOf(false) }
	val openedFilePath = remember { mutableStateOf<String?>(null) }
	val showProjectInfo = remember { mutableStateOf(false) }
	// One selection is shared by the action sheet, rename, delete, floating-ball, group, schedule
	// and device-run flows. Only the rename paths reset it to null.
	val selectedItem = remember { mutableStateOf<WorkspaceFileItem?>(null) }
	// A non-null id switches the delete dialog from deleting a file to deleting a scheduled task.
	val pendingDeleteTaskId = remember { mutableStateOf<String?>(null) }
	val scheduleScriptName = remember { mutableStateOf<String?>(null) }
	val pickerDevice = remember { mutableStateOf<WorkspaceDeviceItem?>(null) }
	val deviceInfo = remember { mutableStateOf<WorkspaceDeviceInfo?>(null) }
	val isBatchDelete = remember { mutableStateOf(false) }
	// The tools menu: the device-management page opens full screen over the workspace.
	val selectedTool = remember { mutableStateOf<ViewKind?>(null) }
	val showToolHelp = remember { mutableStateOf(false) }
	val showDeviceMgmt = remember { mutableStateOf(false) }
	// Keyed on vm, the handler is built once per view model and reused across recompositions.
	val onSelectTool = remember(vm) {
		ToolSelectionHandler(onNavigateToAssistant, onStartFloatingBall, onStartLayoutInspector, vm, selectedTool, showToolHelp, showDeviceMgmt)
	}

	// The file list is hidden while the project info, a file editor or the device page is shown
	val isOverlayOpen = showProjectInfo.value || openedFilePath.value != null || showDeviceMgmt.value

	// Layers are ordered by zIndex: the selection bar at 10, project info at 19, the file editor
	// at 20 and the device page at 21, so the later overlay covers the earlier one.
	Box(modifier = Modifier.fillMaxSize()) {
		// While any overlay is open, the list and the selection bar leave the composition entirely
		// instead of just being covered.
		if (!isOverlayOpen) {
			Box(modifier = Modifier.fillMaxSize().background(WorkspaceBackgroundColor)) {
				WorkspaceBackground(modifier = Modifier.fillMaxSize())
				// The bottom padding keeps the last rows clear of the nav bar and, in multi-select
				// mode, of the selection bar. For example, a 56.dp nav bar in multi-select mode
				// gives 56 + 72 = 128.dp.
				LazyColumn(
					modifier = Modifier.fillMaxSize(),
					contentPadding = PaddingValues(
						bottom = navBarHeight + (if (wsState.multiSelectMode) 72.dp else 0.dp),
					),
				) {
					workspaceListItems(
						viewModel = vm,
						uiState = wsState,
						showExitDialog = showExitDialog,
						onNavigateToAssistant = onNavigateToAssistant,
						onStartFloatingBall = onStartFloatingBall,
						onStartLayoutInspector = onStartLayoutInspector,
						deviceInfo = deviceInfo,
						showDeviceInfo = showDeviceInfo,
						showProjectInfo = showProjectInfo,
						context = ctx,
						showCreateFileDialog = showCreateFileDialog,
						openedFilePath = openedFilePath,
						selectedItem = selectedItem,
						actionSheetAnchor = actionSheetAnchor,
						showActionSheet = showActionSheet,
						pickerDevice = pickerDevice,
						showDeviceScriptPicker = showDeviceScriptPicker,
						scheduleScriptName = scheduleScriptName,
						showScheduleDialog = showScheduleDialog,
						pendingDeleteTaskId = pendingDeleteTaskId,
						isBatchDelete = isBatchDelete,
						showDeleteConfirm = showDeleteConfirm,
						onSelectTool = onSelectTool,
					)
				}
			}
			// Delete here sets the batch flag before opening the confirm dialog, so the confirm
			// path calls batchDeleteSelected rather than a single-file delete.
			SelectionActionBar(
				selectedCount = wsState.selectedFileIds.size,
				isSelectionMode = wsState.multiSelectMode,
				onSelectAll = vm::selectAll,
				onDelete = {
					isBatchDelete.value = true
					showDeleteConfirm.value = true
				},
				onCancel = vm::clearFileSelection,
				modifier = Modifier.align(Alignment.BottomCenter).zIndex(10f),
			)
		}

		// slideInHorizontally { it } starts the panel one full width to the right, so it slides in
		// from the right edge and leaves the same way.
		AnimatedVisibility(
			visible = showProjectInfo.value,
			modifier = Modifier.fillMaxSize().zIndex(19f),
			enter = slideInHorizontally { it },
			exit = slideOutHorizontally { it },
		) {
			ProjectInfoPanel(
				projectDir = file,
				onClose = { showProjectInfo.value = false },
			)
		}

		AnimatedVisibility(
			visible = openedFilePath.value != null,
			modifier = Modifier.fillMaxSize().zIndex(20f),
			enter = slideInHorizontally { it },
			exit = slideOutHorizontally { it },
		) {
			// The path is re-read inside because the exit animation keeps this content composed
			// after openedFilePath has become null. The null check renders nothing during that
			// slide-out.
			val path = openedFilePath.value
			if (path != null) {
				FileEditorPanel(
					path = path,
					projectDir = file,
					viewModel = vm,
					onClose = { openedFilePath.value = null },
				)
			}
		}
		// The device page has no animation. It appears and disappears with the flag.
		if (showDeviceMgmt.value) {
			Box(modifier = Modifier.fillMaxSize().zIndex(21f)) {
				WorkspaceDeviceMgmtPage(file, onBack = { showDeviceMgmt.value = false })
			}
		}
	}

	// This also runs on first composition, so the caller gets an initial false before any overlay
	// opens.
	LaunchedEffect(openedFilePath.value, showProjectInfo.value, showDeviceMgmt.value) {
		onResult(openedFilePath.value != null || showProjectInfo.value || showDeviceMgmt.value)
	}

	// closeProject runs before onExit, so the view model releases the project while this screen is
	// still composed.
	ExitConfirmDialog(
		visible = showExitDialog.value,
		onDismiss = { showExitDialog.value = false },
		onConfirm = {
			showExitDialog.value = false
			vm.closeProject()
			onExit()
		},
	)

	// The suggested name depends on the tab: a .js name on the scripts tab and a .txt name
	// elsewhere.
	CreateFileDialog(
		visible = showCreateFileDialog.value,
		defaultName = if (wsState.currentTab == WorkspaceTab.SCRIPTS) "new_script.js" else "new_file.txt",
		onDismiss = { showCreateFileDialog.value = false },
		onCreate = { name ->
			showCreateFileDialog.value = false
			vm.createFile(name)
		},
	)

	// With no selection the field starts empty, and confirming is then a no-op apart from closing
	// the dialog.
	RenameDialog(
		visible = showRenameDialog.value,
		currentName = selectedItem.value?.name ?: "",
		onDismiss = {
			showRenameDialog.value = false
			selectedItem.value = null
		},
		onRename = { newName ->
			selectedItem.value?.let { vm.renameFile(it, newName) }
			showRenameDialog.value = false
			selectedItem.value = null
		},
	)

	// Batch deletion takes precedence over a pending task id, and a task id takes precedence over
	// a single file. This is the same order the confirm handler uses.
	val deleteTitle = if (isBatchDelete.value) {
		"\u5220\u9664 ${wsState.selectedFileIds.size} \u4e2a\u6587\u4ef6\uff1f"
	} else if (pendingDeleteTaskId.value != null) {
		"\u5220\u9664\u5b9a\u65f6\u4efb\u52a1\uff1f"
	} else {
		"\u5220\u9664\u6587\u4ef6\uff1f"
	}
	var deleteMessage = "\u5220\u9664\u540e\u65e0\u6cd5\u6062\u590d\uff0c\u662f\u5426\u7ee7\u7eed\uff1f"
	// The item's name is put into the message only for non-batch deletes with a selection.
	if (!isBatchDelete.value && selectedItem.value != null) {
		deleteMessage = "\u300c${selectedItem.value!!.name}\u300d\u5220\u9664\u540e\u65e0\u6cd5\u6062\u590d\uff0c\u662f\u5426\u7ee7\u7eed\uff1f"
	}
	DeleteConfirmDialog(
		visible = showDeleteConfirm.value,
		title = deleteTitle,
		message = deleteMessage,
		onDismiss = {
			showDeleteConfirm.value = false
			isBatchDelete.value = false
			pendingDeleteTaskId.value = null
		},
		onConfirm = {
			val taskId = pendingDeleteTaskId.value
			if (isBatchDelete.value) {
				// Uses the view model's own set of selected ids, not selectedItem.
				vm.batchDeleteSelected()
			} else if (taskId != null) {
				// Task deletion goes by id only and leaves selectedItem untouched.
				vm.deleteScheduledTask(taskId)
			} else {
				// All three flags are reset after any branch, so the next delete starts from the
				// single-file case.
				selectedItem.value?.let { vm.deleteFile(it) }
			}
			showDeleteConfirm.value = false
			isBatchDelete.value = false
			pendingDeleteTaskId.value = null
		},
	)

	// String?.equals returns false for a null receiver, so both values are false when nothing is
	// selected. The match ignores case, so "JS" also counts.
	val isScript = selectedItem.value?.extension.equals("js", ignoreCase = true)
	val isRunnable = selectedItem.value?.extension.equals("js", ignoreCase = true)
	// Each action closes the sheet before setting the next flag, so the sheet and the follow-up
	// dialog are never both shown. Open sets openedFilePath, which slides in the editor overlay
	// above.
	FileActionSheet(
		visible = showActionSheet.value,
		anchor = actionSheetAnchor.value,
		isScript = isScript,
		isRunnable = isRunnable,
		onDismiss = { showActionSheet.value = false },
		onOpen = {
			showActionSheet.value = false
			openedFilePath.value = selectedItem.value?.path
		},
		onRename = {
			showActionSheet.value = false
			showRenameDialog.value = true
		},
		onPlaceFloatingBall = {
			showActionSheet.value = false
			showFloatingBallConfirm.value = true
		},
		onMoveToGroup = {
			showActionSheet.value = false
			showGroupDialog.value = true
		},
		onRun = {
			showActionSheet.value = false
			selectedItem.value?.let { vm.runScript(it) }
		},
		onSchedule = {
			showActionSheet.value = false
			scheduleScriptName.value = selectedItem.value?.name
			showScheduleDialog.value = true
		},
		onRunOnDevice = {
			showActionSheet.value = false
			showDevicePicker.value = true
		},
		onDelete = {
			showActionSheet.value = false
			showDeleteConfirm.value = true
		},
	)

	// The dialog is composed only while its flag is true. A missing or blank script name falls
	// back to a fixed label in the message.
	if (showFloatingBallConfirm.value) {
		val item = selectedItem.value
		val scriptName = (item?.name ?: "").trim()
		val message = "\u542f\u52a8\u94ae\u5c06\u6267\u884c\uff1a" +
			(if (scriptName.isBlank()) "\u9879\u76ee\u811a\u672c" else scriptName)
		ConfirmDialog(
			message = message,
			onConfirm = ConsoleActionTask(2, item, showFloatingBallConfirm, vm),
			onDismiss = { showFloatingBallConfirm.value = false },
			title = "\u653e\u7f6e\u60ac\u6d6e\u7a97",
			confirmText = "\u653e\u7f6e",
		)
	}

	// Choosing a group moves the selected item, then closes the dialog. With no selection, the
	// dialog just closes.
	GroupPickerDialog(
		visible = showGroupDialog.value,
		groups = groupNames.toList(),
		onDismiss = { showGroupDialog.value = false },
		onSelect = { group ->
			selectedItem.value?.let { vm.moveToGroup(it, group) }
			showGroupDialog.value = false
		},
	)

	// The shown name falls back from the name captured by the action sheet, to the current
	// selection, to a fixed placeholder. Both the item and the captured name go to scheduleTask,
	// and the captured name is cleared afterwards.
	ScheduleTaskDialog(
		visible = showScheduleDialog.value,
		scriptName = scheduleScriptName.value ?: selectedItem.value?.name ?: "\uff08\u8bf7\u9009\u62e9\u811a\u672c\uff09",
		onDismiss = { showScheduleDialog.value = false },
		onConfirm = { triggerTime, repeatMode ->
			vm.scheduleTask(selectedItem.value, scheduleScriptName.value, triggerTime, repeatMode)
			showScheduleDialog.value = false
			scheduleScriptName.value = null
		},
	)

	// The title takes the form "name (path)", or is empty when nothing is selected.
	val pickerTitle = selectedItem.value?.let { "${it.name} (${it.path})" } ?: ""
	// This runs the selected file on a device chosen in this dialog.
	DevicePickerDialog(
		visible = showDevicePicker.value,
		title = pickerTitle,
		devices = wsState.devices,
		onDismiss = { showDevicePicker.value = false },
		onSelect = { device ->
			selectedItem.value?.let { vm.runOnDevice(it, device) }
			showDevicePicker.value = false
		},
	)

	// This is the reverse of the picker above: the list sets pickerDevice first, then a script is
	// picked here. Both dismissal and selection clear pickerDevice.
	DeviceScriptPickerDialog(
		visible = showDeviceScriptPicker.value,
		deviceName = pickerDevice.value?.name ?: "",
		files = wsState.files,
		onDismiss = {
			showDeviceScriptPicker.value = false
			pickerDevice.value = null
		},
		onSelect = { script ->
			pickerDevice.value?.let { vm.runOnDevice(script, it) }
			showDeviceScriptPicker.value = false
			pickerDevice.value = null
		},
	)

	// The status line shows the view model's running script name. Dismissing also drops the cached
	// info, so the next open shows fresh data.
	DeviceInfoDialog(
		visible = showDeviceInfo.value,
		info = deviceInfo.value,
		statusText = wsState.runningScriptName,
		onDismiss = {
			showDeviceInfo.value = false
			deviceInfo.value = null
		},
	)

	// Visibility and content come entirely from view-model state, so closing goes through
	// hideOperationPanel rather than a local flag.
	OperationPanel(
		visible = wsState.gitHistoryVisible,
		loading = wsState.gitLoading,
		operations = wsState.gitCommits,
		onDismiss = { vm.hideOperationPanel() },
		onOperationClick = { vm.onOperationClick(it) },
	)
}
