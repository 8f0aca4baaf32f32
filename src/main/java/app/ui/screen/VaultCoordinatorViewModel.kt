package app.ui.screen

import androidx.lifecycle.ViewModel
import app.share.ShareReceiveCoordinator
import kotlinx.coroutines.flow.update

internal class VaultCoordinatorViewModel(
    private val coordinator: ShareReceiveCoordinator,
) : ViewModel() {
    val status = coordinator.uiState

    /** The user accepted the pending offer (the check codes match). */
    fun accept() = coordinator.acceptPendingReceive()

    /** The user declined the pending offer; [sasMismatch] when the check codes differed. */
    fun reject(sasMismatch: Boolean) = coordinator.rejectPendingReceive(sasMismatch)

    /**
     * Clears the shared coordinator state, so every observer of it sees this.
     */
    fun resetStatus() {
        coordinator.mutableUiState.update { it.copy(lastStatusMessage = null, lastError = null) }
    }
}
