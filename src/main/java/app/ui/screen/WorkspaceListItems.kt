package app.ui.screen

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.devicemgmt.ActionAdapter1
import app.ui.workspace.LogColors
import app.ui.workspace.ProjectHeader
import app.ui.workspace.WorkspaceContent
import app.ui.workspace.WorkspaceGlassSurface
import com.garroro.app.domain.model.ScriptLogLevel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The rows of the workspace page: project header, tools, stats, files, devices, scheduled tasks
 * and the run log. Taps only set the page's dialog flags or call the view model.
 */
fun LazyListScope.workspaceListItems(
    viewModel: ProjectWorkspaceViewModel,
    uiState: ProjectWorkspaceUiState,
    showExitDialog: MutableState<Boolean>,
    onNavigateToAssistant: () -> Unit,
    onStartFloatingBall: () -> Unit,
    onStartLayoutInspector: () -> Unit,
    deviceInfo: MutableState<WorkspaceDeviceInfo?>,
    showDeviceInfo: MutableState<Boolean>,
    showProjectInfo: MutableState<Boolean>,
    context: Context,
    showCreateFileDialog: MutableState<Boolean>,
    openedFilePath: MutableState<String?>,
    selectedItem: MutableState<WorkspaceFileItem?>,
    actionSheetAnchor: MutableState<Rect?>,
    showActionSheet: MutableState<Boolean>,
    pickerDevice: MutableState<WorkspaceDeviceItem?>,
    showDeviceScriptPicker: MutableState<Boolean>,
    scheduleScriptName: MutableState<String?>,
    showScheduleDialog: MutableState<Boolean>,
    pendingDeleteTaskId: MutableState<String?>,
    isBatchDelete: MutableState<Boolean>,
    showDeleteConfirm: MutableState<Boolean>,
    onSelectTool: (ViewKind) -> Unit = {},
) {
    item(key = "header") {
        ProjectHeader(
            projectName = uiState.projectName,
            version = uiState.projectVersion,
            running = uiState.isRunning || uiState.isExecutingScript,
            runningNote = uiState.runningScriptName,
            onBack = { showExitDialog.value = true },
            onToggleRun = { viewModel.toggleRun() },
            modifier = Modifier,
        )
    }
    item(key = "tools") {
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            WorkspaceToolChip("AI助手", onNavigateToAssistant)
            WorkspaceToolChip("悬浮窗", onStartFloatingBall)
            WorkspaceToolChip("布局分析", onStartLayoutInspector)
            WorkspaceToolChip("项目信息") { showProjectInfo.value = true }
            WorkspaceToolChip("版本历史") { viewModel.showOperationPanel() }
            WorkspaceToolChip("设备管理", ActionAdapter1(onSelectTool, 2) as () -> Unit)
        }
    }
    item(key = "stats") {
        val stats = uiState.stats
        Text(
            text = "脚本 ${stats.scriptCount} · UI覆盖 ${stats.uiCoverage} · 设备 ${stats.deviceCount} · 任务 ${stats.taskCount}",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            color = LogColors.textSecondary,
            fontSize = 12.sp,
        )
    }
    item(key = "files") {
        WorkspaceContent(
            currentTab = uiState.currentTab,
            tabCounts = uiState.tabFileCounts,
            files = uiState.files,
            showSearch = uiState.searchVisible,
            searchQuery = uiState.searchQuery,
            multiSelect = uiState.multiSelectMode,
            selectedIds = uiState.selectedFileIds,
            onTabChange = { viewModel.selectTab(it) },
            onToggleSearch = { viewModel.toggleSearch() },
            onSearchChange = { viewModel.updateSearchQuery(it) },
            onNewFile = { showCreateFileDialog.value = true },
            // In multi-select a tap toggles the file; otherwise scripts open in the editor.
            onFileClick = FilePreviewClickHandler(viewModel, context, rememberUpdatedState(uiState), openedFilePath),
            onFileLongClick = { viewModel.toggleFileSelection(it) },
            onFileMoreClick = { file, bounds ->
                selectedItem.value = file
                isBatchDelete.value = false
                actionSheetAnchor.value = bounds
                showActionSheet.value = true
            },
        )
    }
    item(key = "devices") {
        WorkspaceSection("设备", "${uiState.devices.size} 台") {
            for (device in uiState.devices) {
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .clickable {
                            deviceInfo.value = device
                            showDeviceInfo.value = true
                        }
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(Modifier.weight(1f)) {
                        Text(device.name, fontWeight = FontWeight.Medium, fontSize = 13.sp)
                        Text("${device.ip} · ${device.battery}% · ${device.status.name}", color = LogColors.textSecondary, fontSize = 11.sp)
                    }
                    TextButton(onClick = {
                        pickerDevice.value = device
                        showDeviceScriptPicker.value = true
                    }) { Text("运行脚本") }
                }
            }
        }
    }
    item(key = "tasks") {
        WorkspaceSection("定时任务", "${uiState.tasks.size} 个", actionLabel = "新建", onAction = {
            scheduleScriptName.value = null
            showScheduleDialog.value = true
        }) {
            for (task in uiState.tasks) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(Modifier.weight(1f)) {
                        Text(task.scriptName ?: "（未命名脚本）", fontWeight = FontWeight.Medium, fontSize = 13.sp)
                        Text("${task.schedule} · 下次 ${task.nextRun} · 已运行 ${task.runs} 次", color = LogColors.textSecondary, fontSize = 11.sp)
                    }
                    TextButton(onClick = {
                        selectedItem.value = null
                        isBatchDelete.value = false
                        pendingDeleteTaskId.value = task.id
                        showDeleteConfirm.value = true
                    }) { Text("删除", color = LogColors.danger) }
                }
            }
        }
    }
    item(key = "logs") {
        // The first commit's run-log card (WorkspaceLogBox through ScriptLogItemsContent).
        ScriptLogItemsContent(this, viewModel, rememberUpdatedState(uiState))
    }
}

@Composable
private fun WorkspaceToolChip(label: String, onClick: () -> Unit) {
    Text(
        text = label,
        modifier = Modifier.clip(RoundedCornerShape(20.dp)).background(LogColors.colorChip)
            .clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 6.dp),
        color = LogColors.primary,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
    )
}

@Composable
private fun WorkspaceSection(
    title: String,
    count: String,
    actionLabel: String? = null,
    onAction: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    WorkspaceGlassSurface(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)) {
        Column(Modifier.padding(vertical = 6.dp)) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(title, modifier = Modifier.weight(1f), fontWeight = FontWeight.SemiBold, fontSize = 14.sp)
                Text(count, color = LogColors.textSecondary, fontSize = 12.sp)
                if (actionLabel != null) TextButton(onClick = onAction) { Text(actionLabel) }
            }
            content()
        }
    }
}

/** The project's folder, app.json and folder sizes, over the workspace list. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProjectInfoPanel(projectDir: File, onClose: () -> Unit) {
    val appJson = remember(projectDir) { File(projectDir, "app.json").takeIf { it.isFile }?.readText() }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("项目信息") },
                navigationIcon = {
                    IconButton(onClick = onClose) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
                },
            )
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(16.dp).verticalScroll(rememberScrollState())) {
            Text("名称：${projectDir.name}")
            Text("路径：${projectDir.absolutePath}", color = LogColors.textSecondary, fontSize = 12.sp)
            for (kind in WorkspacePanelKind.entries) {
                val count = File(projectDir, kind.relativePath).listFiles()?.count { it.isFile } ?: 0
                Text("${kind.label}：$count 个文件", modifier = Modifier.padding(top = 8.dp))
            }
            Text("app.json", modifier = Modifier.padding(top = 16.dp), fontWeight = FontWeight.SemiBold)
            Text(appJson ?: "（无）", fontSize = 12.sp)
        }
    }
}

/** The code editor over the workspace list; the file list is reloaded when it closes. */
@Composable
fun FileEditorPanel(path: String, projectDir: File, viewModel: ProjectWorkspaceViewModel, onClose: () -> Unit) {
    EditorScreen(
        viewModel = androidx.lifecycle.viewmodel.compose.viewModel(),
        filePath = path,
        onExit = {
            viewModel.refreshCurrentTabFiles()
            onClose()
        },
    )
}
