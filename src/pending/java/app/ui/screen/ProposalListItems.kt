/*
 * Renders the workspace's pending proposals inside a lazy list item by handing the current
 * proposals and three handlers to ProposalListPanel. Chat input changes the input text and focus
 * state, and chat events change the error, selection and loading state.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.ModelSelectionLambda
import app.ui.StateSwitchAction
import app.ui.workspace.ProposalListPanel

class ProposalListItems(
    private val viewModel: ProjectWorkspaceViewModel,
    private val uiState: MutableState<ProjectWorkspaceUiState>,
    private val inputText: MutableState<String>,
    private val inputFocused: MutableState<Boolean>,
    private val errorText: MutableState<String?>,
    private val errorVisible: MutableState<Boolean>,
    private val selected: MutableState<WorkspaceFileItem?>,
    private val loading: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        val proposals = uiState.value.proposals
        // With no keys, the action built on the first composition is kept for as long as this item
        // stays composed.
        val onChatInput = remember { StateSwitchAction(inputText, inputFocused) }
        // Keyed on viewModel, so the bound reference is rebuilt only when the view model instance
        // changes.
        val onProposalAction = remember(viewModel) { viewModel::onProposalAction }
        val onProposalChatEvent = remember { ModelSelectionLambda(errorText, errorVisible, selected, loading) }
        ProposalListPanel(
            proposals,
            onChatInput,
            onProposalAction,
            onProposalChatEvent,
            null,
        )
    }
}
