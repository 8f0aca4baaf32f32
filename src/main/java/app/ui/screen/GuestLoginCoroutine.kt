/*
 * Guest sign-in: sets isLoggingIn, asks the repository for a guest session, then stores the mapped
 * account state or falls back to NotLoggedIn with an error event; both paths clear isLoggingIn.
 */
package app.ui.screen

import kotlinx.coroutines.flow.update

internal suspend fun guestLogin(viewModel: AccountViewModel) {
    viewModel._uiState.update { it.copy(isLoggingIn = true) }
    runCatching { viewModel.accountRepository.createGuestSession() }.fold(
        onSuccess = { session ->
            viewModel._uiState.update { it.copy(accountState = AccountViewModel.toAccountState(session), isLoggingIn = false) }
        },
        onFailure = {
            viewModel._uiState.update { it.copy(accountState = LoginState.NotLoggedIn, isLoggingIn = false) }
            viewModel._eventFlow.tryEmit("游客登录失败，请重试")
        },
    )
}
