/*
 * Builds a ConsoleActionsLambda from the callbacks and mutable states, then hands it to
 * ToolbarPanel.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.workspace.ToolbarPanel

/** 列表项内容：按回调与状态记住操作处理函数，并交给工具栏面板 */
@Composable
private fun LazyItemScope.ConsoleSwipeZoneItem(
    onRefresh: () -> Unit,
    onRetry: () -> Unit,
    onClearAll: () -> Unit,
    state: ProjectWorkspaceViewModel,
    uiState: MutableState<ViewKind>,
    showDialog: MutableState<Boolean>,
    showConfirm: MutableState<Boolean>,
) {
    // The handler is rebuilt only when a callback or state changes. The three MutableState
    // arguments stay as they were first captured until one of those keys changes.
    val actionsLambda = remember(onRefresh, onRetry, onClearAll, state) {
        ConsoleActionsLambda(onRefresh, onRetry, onClearAll, state, uiState, showDialog, showConfirm)
    }
    ToolbarPanel(actionsLambda)
}
