package app.ui.screen

import androidx.lifecycle.ViewModel
import app.license.AuthException
import app.license2.AuthRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class PhoneLoginViewModel(
    private val accountRepository: AuthRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow(SmsLoginUiState())
    val uiState: StateFlow<SmsLoginUiState> = _uiState.asStateFlow()

    /**
     * One buffered slot lets a single event be emitted without waiting for a collector; further
     * events wait until it is taken.
     */
    private val _events = MutableSharedFlow<SmsLoginEvent>(extraBufferCapacity = 1)
    val events = _events.asSharedFlow()

    private var countdownJob: runtime.C0_2? = null

    private fun toUserMessage(error: Throwable): String {
        // Errors that are not AuthException, and an empty code, both map to the network message;
        // unknown codes get the generic text.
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
         * Eleven digits: a 1, then 3–9, then nine digits; the anchors reject any extra characters.
         */
        private val PHONE_PATTERN = Regex("^1[3-9]\\d{9}$")
    }
}
