/*
 * Runs one SMS-code login through the view model. It raises isLoggingIn and calls the repository
 * with the request's phone and code. It then sets loggedIn on success or emits a user message on
 * failure, and always lowers isLoggingIn afterwards.
 */
package app.ui.screen

import kotlinx.coroutines.flow.update

class SmsLoginCoroutine(
    private val viewModel: PhoneLoginViewModel,
    private val request: SmsLoginUiState,
) {
    private fun update(transform: (SmsLoginUiState) -> SmsLoginUiState) =
        viewModel._uiState.update(transform)

    suspend operator fun invoke() {
        update { it.copy(isLoggingIn = true) }
        runCatching { viewModel.accountRepository.login(request.phone, request.code) }
            .onSuccess { update { it.copy(loggedIn = true) } }
            .onFailure { viewModel._events.tryEmit(viewModel.toUserMessage(it)) }
        update { it.copy(isLoggingIn = false) }
    }
}
