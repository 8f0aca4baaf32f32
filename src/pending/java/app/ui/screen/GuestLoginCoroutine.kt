package app.ui.screen

import kotlinx.coroutines.flow.update

private suspend fun guestLogin(viewModel: MineViewModel) {
    viewModel.state.update { it.copy(isLoggingIn = true) }
    // Only a throw from guestLogin lands in onFailure; it resets to not logged in.
    runCatching { viewModel.repository.guestLogin() }.fold(
        onSuccess = { session ->
            viewModel.state.update { it.copy(accountState = session.toAccountState(), isLoggingIn = false) }
        },
        onFailure = {
            viewModel.state.update { it.copy(accountState = LoginState.NotLoggedIn, isLoggingIn = false) }
            viewModel.events.post("游客登录失败，请重试")
        },
    )
}
