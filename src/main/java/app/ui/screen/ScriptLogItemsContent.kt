package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.ui.workspace.WorkspaceLogBox

/**
 * 脚本日志列表项
 */
internal val ScriptLogItemsContent: @Composable LazyItemScope.(
    ProjectWorkspaceViewModel,
    State<ProjectWorkspaceUiState>,
) -> Unit = { viewModel, uiState ->
    val logs = uiState.value.logEntries
    val running = uiState.value.isRunning || uiState.value.isExecutingScript
    val clearLogs = remember(viewModel) { viewModel::clearLogs }
    WorkspaceLogBox(logs, running, clearLogs, null)
}
