/*
 * Reacts to a chosen tool by its enum ordinal. Some tools run a callback, record the selection and
 * open the dialog, one only shows the panel, and one opens git history and refreshes it.
 */
package app.ui.screen

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The callbacks are taken in the order onTool1, onTool0, onTool2, so positional arguments must
 * follow that order.
 */
internal class ToolSelectionHandler(
    private val onTool1: () -> Unit,
    private val onTool0: () -> Unit,
    private val onTool2: () -> Unit,
    private val viewModel: ProjectWorkspaceViewModel,
    private val selectedTool: MutableState<ViewKind?>,
    private val dialogVisible: MutableState<Boolean>,
    private val panelVisible: MutableState<Boolean>,
) : (ViewKind) -> Unit {

    override fun invoke(tool: ViewKind) {
        // Branches use ordinal positions, so reordering ViewKind constants changes which action
        // runs; ordinals above 5 throw.
        when (tool.ordinal) {
            0 -> {
                onTool0()
                selectedTool.value = tool
                dialogVisible.value = true
            }
            // Ordinal 1 only calls its callback and leaves the selection and dialog untouched.
            1 -> onTool1()
            2 -> {
                onTool2()
                selectedTool.value = tool
                dialogVisible.value = true
            }
            3 -> {
                selectedTool.value = tool
                dialogVisible.value = true
            }
            4 -> panelVisible.value = true
            5 -> {
                // The flag is set synchronously before the refresh job starts in viewModelScope.
                viewModel.uiState.update { it.copy(gitHistoryVisible = true) }
                viewModel.viewModelScope.launch { GitHistoryRefreshJob(viewModel).run() }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
