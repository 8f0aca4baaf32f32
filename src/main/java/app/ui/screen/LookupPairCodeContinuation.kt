/*
 * Looks up a pair code for the open redeem dialog. It first marks the dialog as looking up, with
 * the old result and error cleared, then stores either the lookup or an error message.
 */
package app.ui.screen

import kotlinx.coroutines.flow.update

internal suspend fun ConsoleViewModel.lookupPairCodeContinuation(pairCode: String) {
    _uiState.update { ui ->
        val dialog = ui.pairRedeemDialog ?: return@update ui
        ui.copy(
            pairRedeemDialog = dialog.copy(
                lookingUp = true,
                lookup = null,
                error = null,
            ),
        )
    }

    // Each update checks the dialog again, so if the dialog was closed during the lookup, it stays
    // closed and the result is dropped.
    pairCodeRepository.lookup(pairCode).onSuccess { lookup ->
        _uiState.update { ui ->
            val dialog = ui.pairRedeemDialog ?: return@update ui
            ui.copy(
                pairRedeemDialog = dialog.copy(
                    lookingUp = false,
                    lookup = lookup,
                ),
            )
        }
    }.onFailure { throwable ->
        _uiState.update { ui ->
            val dialog = ui.pairRedeemDialog ?: return@update ui
            ui.copy(
                pairRedeemDialog = dialog.copy(
                    lookingUp = false,
                    error = errorMessageOf(throwable),
                ),
            )
        }
    }
}
