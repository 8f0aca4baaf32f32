package app.ui.screen

import androidx.lifecycle.ViewModel
import app.share.ShareReceiveCoordinator
import kotlinx.coroutines.flow.update

internal class VaultCoordinatorViewModel(
    private val coordinator: ShareReceiveCoordinator,
) : ViewModel() {
    val status = coordinator.uiState

    /**
     * Clears the shared coordinator state, so every observer of it sees this.
     */
    fun resetStatus() {
        coordinator.mutableUiState.update { it.copy(lastStatusMessage = null, lastError = null) }
    }
}
