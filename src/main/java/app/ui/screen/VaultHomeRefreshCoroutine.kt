/*
 * Refreshes the vault home screen state. It first marks the UI state as loading and refreshes the
 * component status. Then, on the IO dispatcher, it checks installation, signature match and
 * connection in turn, and publishes the result as one new Status.
 */
package app.ui.screen

import android.content.pm.PackageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class VaultHomeRefreshCoroutine(
    private val viewModel: VaultHomeViewModel,
) {
    suspend operator fun invoke() {
        viewModel.uiState.value = viewModel.uiState.value.copy(loading = true)
        viewModel.vaultComponentManager.refreshStatus()
        val next = withContext(Dispatchers.IO) {
            val installed = viewModel.vaultClient.isVaultInstalled()
            // The vault is only trusted when it is signed with the same key as this app
            val sameSignature = installed &&
                viewModel.vaultClient.context.packageManager.checkSignatures(
                    viewModel.vaultClient.context.packageName,
                    "com.garroro.vault"
                ) == PackageManager.SIGNATURE_MATCH
            // The && short-circuits, so ensureConnected is called only when the signature matched;
            // a missing or mismatched vault is never bound.
            val bound = sameSignature && viewModel.vaultClient.ensureConnected()
            VaultHomeViewModel.Status(
                loading = false,
                installed = installed,
                signatureMatch = sameSignature,
                bound = bound,
                componentState = viewModel.vaultComponentManager.status.value
            )
        }
        // The whole state is replaced, and next always has loading false, so this also ends the
        // loading phase.
        viewModel.uiState.value = next
    }
}
