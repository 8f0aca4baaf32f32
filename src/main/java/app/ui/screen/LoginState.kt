package app.ui.screen

import com.garroro.app.domain.model.AccountSession

/**
 * Login state of the account.
 */
sealed interface LoginState {
    /** No active session. */
    data object NotLoggedIn : LoginState

    /** Guest session is current. */
    data class GuestLoggedIn(val session: AccountSession) : LoginState

    /** Member session is current. */
    data class MemberLoggedIn(val session: AccountSession) : LoginState
}
