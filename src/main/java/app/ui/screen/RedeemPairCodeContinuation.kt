/*
 * Runs a pair-code redemption as one suspend step: it marks the redeem dialog busy, calls the
 * repository, then writes the outcome to uiState. On success the dialog closes and a download
 * message is set. On failure the dialog shows the mapped error.
 */
package app.ui.screen

import kotlinx.coroutines.flow.update

// 兑换配对码，并把下载结果或错误写回界面状态。
internal class RedeemPairCodeContinuation(
    private val viewModel: ConsoleViewModel,
    private val pairCode: String,
) {
    suspend operator fun invoke() {
        val uiState = viewModel.uiState
        uiState.update { state ->
            state.pairRedeemDialog?.let {
                state.copy(pairRedeemDialog = it.copy(redeeming = true, error = null))
            } ?: state
        }
        val fetchedApp = viewModel.pairCodeRepository.redeemPairCode(pairCode)
        fetchedApp.onSuccess { app ->
            uiState.update { it.copy(message = "已下载「${app.name}」", pairRedeemDialog = null) }
        }.onFailure { error ->
            uiState.update { state ->
                state.pairRedeemDialog?.let {
                    // The same guard applies, so a failure after dismissal changes nothing.
                    state.copy(pairRedeemDialog = it.copy(redeeming = false, error = viewModel.errorMessageOf(error)))
                } ?: state
            }
        }
    }
}
