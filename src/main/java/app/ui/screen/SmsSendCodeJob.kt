/*
 * Sends an SMS code for the request's phone and keeps isSending set while the request runs. On
 * success it restarts the countdown; on failure it emits a user message.
 */
package app.ui.screen

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * [SmsLoginViewModel.sendCode] 启动的协程：发送短信验证码，成功后重新开始倒计时，失败时发出提示事件。
 */
internal class SmsSendCodeJob(
    private val viewModel: PhoneLoginViewModel,
    private val request: SmsLoginUiState
) {
    suspend fun sendCode() {
        viewModel._uiState.update { it.copy(isSending = true) }
        runCatching { viewModel.accountRepository.sendSmsCode(request.phone) }
            .onSuccess {
                // 取消上一次倒计时后重新开始
                viewModel.countdownJob?.cancel()
                // Launched in viewModelScope, so the countdown runs independently of this call.
                viewModel.countdownJob = viewModel.viewModelScope.launch { viewModel.smsCountdown() }
            }
            .onFailure { viewModel._events.tryEmit(viewModel.toUserMessage(it)) }
        // Runs after either outcome and clears the flag.
        viewModel._uiState.update { it.copy(isSending = false) }
    }
}
