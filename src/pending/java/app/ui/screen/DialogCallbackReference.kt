/*
 * Two click callbacks bound to view models: one cancels the pairing-code job and closes its
 * dialog, and the other confirms a pending run, passing only its selected parameters.
 */
package app.ui.screen

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private class DialogCallbackReference(
    private val viewModel: DeviceManagementViewModel,
) : () -> Unit {
    override fun invoke() {
        // The job is cancelled before the reference is dropped, so no pairing work keeps running
        // after the dialog closes.
        viewModel.pairCodeJob?.cancel(null)
        viewModel.pairCodeJob = null
        viewModel.uiState.update { it.copy(pairCodeDialog = null) }
    }
}

private class ConfirmRunReference(
    private val viewModel: ExploreHomeViewModel,
) : () -> Unit {
    override fun invoke() {
        val pending = viewModel.pendingRun.value
        if (pending != null) {
            // Only the parameters whose keys were selected are passed on.
            val selectedParams = pending.params.filterKeys { it in pending.selectedKeys }
            // pendingRun is cleared before the launch, so a repeated call finds null and starts no
            // second run.
            viewModel.pendingRun.value = null
            viewModel.viewModelScope.launch {
                viewModel.executeRun(pending, selectedParams)
            }
        }
    }
}
