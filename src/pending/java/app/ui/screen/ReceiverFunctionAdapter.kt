package app.ui.screen

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Function reference whose target depends on kind: 0 deploys a script, anything else updates the search query.
private class ReceiverFunctionAdapter(
    private val receiver: Any,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(value: String) {
        when (kind) {
            0 -> {
                // Kind 0 expects a ScriptViewModel receiver; a mismatched receiver makes this cast
                // throw.
                val viewModel = receiver as ScriptViewModel
                val targetId = viewModel.uiState.value.targetId
                // Nothing to deploy to until a target is selected.
                if (targetId != null) {
                    // invoke returns before deploy completes; the launch is tied to
                    // viewModelScope.
                    viewModel.viewModelScope.launch {
                        viewModel.deploy(value, targetId)
                    }
                }
            }
            else -> {
                val viewModel = receiver as ProjectWorkspaceViewModel
                viewModel.state.update { it.copy(searchQuery = value) }
                // Runs after the new query is already stored in state.
                viewModel.refreshResults()
            }
        }
    }
}
