/*
 * Publishes a vault status snapshot to the UI as a read-only StateFlow. On creation it starts
 * collecting the installer's status stream into componentState, then calls refresh, which hands
 * this view model to VaultHomeRefreshCoroutine. The collector replaces the snapshot through copy,
 * so fields set by other writers survive each status change.
 */
package app.ui.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.vault.VaultClient
import app.vault.VaultPackageInstaller
import app.vault.VaultStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class VaultHomeViewModel(
    internal val vaultClient: VaultClient,
    internal val vaultComponentManager: VaultPackageInstaller
) : ViewModel() {
    /**
     * The defaults describe the state before anything has loaded: loading is true, the other flags
     * are false and the component is Missing.
     */
    data class Status(
        val loading: Boolean = true,
        val installed: Boolean = false,
        val signatureMatch: Boolean = false,
        val bound: Boolean = false,
        val componentState: VaultStatus = VaultStatus.Missing
    )

    internal val uiState = MutableStateFlow(Status())
    val state: StateFlow<Status> = uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // collect keeps running for as long as the stream stays open, so it runs in its own
            // launch and does not hold back the refresh below.
            vaultComponentManager.status.collect { component ->
                uiState.value = uiState.value.copy(
                    componentState = component
                )
            }
        }
        refresh()
    }

    fun refresh() {
        viewModelScope.launch { VaultHomeRefreshCoroutine(this@VaultHomeViewModel)() }
    }

    /** Install: ready already, or the unknown-sources install prompt is raised. */
    fun install() {
        // runCatching catches and drops any exception thrown by requestInstall, so a failed
        // request leaves this view model's state as it was.
        runCatching { vaultComponentManager.requestInstall() }
    }
}
