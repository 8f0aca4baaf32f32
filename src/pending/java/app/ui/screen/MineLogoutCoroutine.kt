package app.ui.screen

import kotlinx.coroutines.flow.update

private class MineLogoutCoroutine(
    private val viewModel: MineViewModel,
) {
    suspend fun run() {
        // A failed logout request still clears the local login state.
        runCatching { viewModel.repository.logout() }
        // Reached whether logout returned or threw; the failure is discarded.
        viewModel.state.update { state ->
            state.copy(
                accountState = LoginState.NotLoggedIn,
            )
        }
    }
}
