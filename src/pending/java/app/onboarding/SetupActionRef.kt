/*
 * Adapts four view-model actions to one (String) -> Unit callback, choosing the action by the
 * variant given at construction.
 */
package app.onboarding

import androidx.lifecycle.viewModelScope
import app.ui.screen.ApproveProposalCoroutine
import app.ui.screen.DeviceManagementViewModel
import app.ui.screen.ExploreMapViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Bound method reference used as a (String) -> Unit callback; [variant] selects the target method.
internal class SetupActionRef internal constructor(
    private val variant: Int,
    private val receiver: Any,
) : (String) -> Unit {

    override fun invoke(p1: String) {
        // Any variant other than 0, 1 or 2 approves a proposal; a receiver of the wrong type
        // throws ClassCastException.
        when (variant) {
            0 -> (receiver as LlmConfigViewModel).configManager.setModel(p1)
            1 -> (receiver as DeviceManagementViewModel).uiState.update { it.copy(logcatFilter = p1) }
            2 -> (receiver as DeviceManagementViewModel).selectScript(p1)
            else -> {
                val viewModel = receiver as ExploreMapViewModel
                // Runs on the IO dispatcher within viewModelScope, so it is cancelled when the
                // view model is cleared.
                viewModel.viewModelScope.launch(Dispatchers.IO, block = ApproveProposalCoroutine(viewModel, p1, null))
            }
        }
    }
}
