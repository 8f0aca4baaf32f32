package app.ui.screen

import kotlinx.coroutines.flow.update

class SmsLoginCoroutine(
    private val viewModel: SmsLoginViewModel,
    private val request: SmsLoginUiState,
) {
    private fun update(transform: (SmsLoginUiState) -> SmsLoginUiState) =
        viewModel.uiState.update(transform)

    /**
     * isLoggingIn is reset after both success and failure; a failure is emitted as a user message
     * instead of being thrown.
     */
    suspend operator fun invoke() {
        update { it.copy(isLoggingIn = true) }
        runCatching { viewModel.accountRepository.login(request.phone, request.code) }
            .onSuccess { update { it.copy(loggedIn = true) } }
            .onFailure { viewModel.events.tryEmit(viewModel.toUserMessage(it)) }
        update { it.copy(isLoggingIn = false) }
    }
}
