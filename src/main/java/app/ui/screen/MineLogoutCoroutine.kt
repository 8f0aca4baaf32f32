package app.ui.screen

import kotlinx.coroutines.flow.update

internal class MineLogoutCoroutine(
    private val viewModel: AccountViewModel,
) {
    suspend fun run() {
        // A failed logout request still clears the local login state.
        runCatching { viewModel.accountRepository.logout() }
        // Reached whether logout returned or threw; the failure is discarded.
        viewModel._uiState.update { state ->
            state.copy(
                accountState = LoginState.NotLoggedIn,
            )
        }
    }
}
