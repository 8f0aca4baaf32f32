/*
 * Holds the immutable snapshot a project workspace screen draws from: project identity and run
 * status, the active panel with its files and per-panel counts, search and multi-select state,
 * devices, schedule tasks, logs, one-shot message and error text, and Git history.
 */
package app.ui.screen

import com.garroro.app.domain.model.ScriptLogEntry
import java.io.File

/**
 * Every field has a default, so the no-argument instance is a valid starting state, and
 * selectedFileIds is a Set, so the same file id cannot be selected twice.
 */
data class ProjectWorkspaceUiState(
    val projectName: String = "",
    val projectVersion: String = "v1.0.0",
    val projectDir: File? = null,
    val isRunning: Boolean = false,
    val runningScriptName: String? = null,
    val stats: WorkspaceStats = WorkspaceStats(),
    val currentTab: WorkspacePanelKind = WorkspacePanelKind.SCRIPTS,
    val tabFileCounts: Map<WorkspacePanelKind, Int> = emptyMap(),
    val files: List<WorkspaceFileItem> = emptyList(),
    val allScripts: List<WorkspaceFileItem> = emptyList(),
    val searchQuery: String = "",
    val searchVisible: Boolean = false,
    val multiSelectMode: Boolean = false,
    val selectedFileIds: Set<String> = emptySet(),
    val devices: List<WorkspaceDeviceItem> = emptyList(),
    val tasks: List<WorkspaceScheduleTask> = emptyList(),
    val logEntries: List<ScriptLogEntry> = emptyList(),
    val isExecutingScript: Boolean = false,
    val message: String? = null,
    val error: String? = null,
    val gitHistoryVisible: Boolean = false,
    val gitCommits: List<WorkspaceGitCommitItem> = emptyList(),
    val gitLoading: Boolean = false,
)
