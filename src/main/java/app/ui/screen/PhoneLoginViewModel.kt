/*
 * Drives the SMS login screen. Input changes update a state flow, and problems go out as toast
 * texts on a shared flow. sendCode and login check a snapshot of the current state and launch a
 * helper in the view model scope. Each helper gets the view model itself along with that snapshot.
 */
package app.ui.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.license.AuthException
import app.license2.AuthRepository
import app.scrollstep.internal.ReferenceFunction1
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** A message for the login screen to show (a toast). */
typealias SmsLoginEvent = String

class PhoneLoginViewModel(
    internal val accountRepository: AuthRepository
) : ViewModel() {
    internal val _uiState = MutableStateFlow(SmsLoginUiState())
    val uiState: StateFlow<SmsLoginUiState> = _uiState.asStateFlow()

    /**
     * tryEmit never suspends, so a message is dropped when the single extra slot still holds one a
     * collector has not taken; with no collector at all, messages are lost.
     */
    internal val _events = MutableSharedFlow<SmsLoginEvent>(extraBufferCapacity = 1)
    val events = _events.asSharedFlow()

    internal var countdownJob: Job? = null

    /**
     * Keeps digits only and at most 11 of them, so "138-0013-8000x" becomes "13800138000".
     */
    fun onPhoneChange(phone: String) = _uiState.update { it.copy(phone = phone.filter(Char::isDigit).take(11)) }

    fun onCodeChange(code: String) {
        ReferenceFunction1(2, this).invoke(code)
    }

    fun onAgreementChange(accepted: Boolean) = _uiState.update { it.copy(agreementAccepted = accepted) }

    /** Sends the SMS code; on success a 60-second countdown blocks the next send. */
    fun sendCode() {
        val request = _uiState.value
        // Returns while a send is in flight or while the countdown is above zero, which also
        // absorbs repeated taps.
        if (request.isSending || request.countdownSec > 0) return
        if (!PHONE_PATTERN.matches(request.phone)) {
            _events.tryEmit("请输入正确的手机号")
            return
        }
        // The helper works on the snapshot read above, not on a fresh read of the state.
        viewModelScope.launch { SmsSendCodeJob(this@PhoneLoginViewModel, request).sendCode() }
    }

    /** Logs in with phone and code once the agreement is accepted; a failure becomes a message. */
    fun login() {
        val request = _uiState.value
        // Only the logging-in flag blocks a second call; after that the checks run in order
        // (phone, then code, then agreement), so only the first problem is shown.
        if (request.isLoggingIn) return
        val problem = when {
            !PHONE_PATTERN.matches(request.phone) -> "请输入正确的手机号"
            request.code.isBlank() -> "请输入验证码"
            !request.agreementAccepted -> "请先阅读并同意用户协议"
            else -> null
        }
        if (problem != null) {
            _events.tryEmit(problem)
            return
        }
        viewModelScope.launch { SmsLoginCoroutine(this@PhoneLoginViewModel, request)() }
    }

    internal fun toUserMessage(error: Throwable): String {
        // Any error that is not an AuthException becomes the network text; an AuthException is
        // mapped by its code.
        val exception = error as? AuthException ?: return "网络异常，请检查网络后重试"
        return when (exception.code) {
            "badPhone" -> "请输入正确的手机号"
            "sendTooFrequent" -> if (exception.serverTimeMillis > 0L) {
                // 带剩余秒数时提示具体等待时间
                "发送太频繁，请 ${exception.serverTimeMillis} 秒后重试"
            } else {
                "发送太频繁，请稍后再试"
            }
            "sendFailed" -> "短信发送失败，请稍后再试"
            "codeMismatch" -> "验证码错误"
            "codeExpired" -> "验证码已过期，请重新获取"
            "userDisabled" -> "账号已被停用，请联系客服"
            "" -> "网络异常，请检查网络后重试"
            else -> "操作失败，请稍后再试"
        }
    }

    companion object {
        /**
         * Eleven digits: a 1, then a digit from 3 to 9, then nine more digits. For example,
         * 13912345678 matches and 12912345678 does not.
         */
        private val PHONE_PATTERN = Regex("^1[3-9]\\d{9}$")
    }
}
