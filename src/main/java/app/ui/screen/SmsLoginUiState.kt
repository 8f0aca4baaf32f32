/*
 * Immutable snapshot of the SMS login form; the defaults describe an empty, idle, logged-out
 * screen.
 */
package app.ui.screen

data class SmsLoginUiState(
    val phone: String = "",
    val code: String = "",
    val countdownSec: Int = 0,
    val agreementAccepted: Boolean = false,
    val isSending: Boolean = false,
    val isLoggingIn: Boolean = false,
    val loggedIn: Boolean = false,
)
