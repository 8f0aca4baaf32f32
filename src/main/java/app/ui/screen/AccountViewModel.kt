/*
 * Holds the login state for a screen. On construction it maps the repository's current session, if
 * there is one, to a LoginState stored in MineUiState. Guest login and logout each run as
 * coroutines in viewModelScope and receive this view model.
 */
package app.ui.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.license2.AuthRepository
import com.garroro.app.domain.model.AccountSession
import com.garroro.app.domain.model.AccountType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 账户 ViewModel：管理登录状态
 */
class AccountViewModel(internal val accountRepository: AuthRepository) : ViewModel() {
    /**
     * This is internal, so it can be written from anywhere in the module, while uiState exposes
     * the same flow read-only.
     */
    internal val _uiState = MutableStateFlow(MineUiState())
    val uiState: StateFlow<MineUiState> = _uiState.asStateFlow()

    /**
     * A buffer of one lets a single emission go through without suspending while subscribers are
     * busy. With no subscriber and no replay, events are dropped.
     */
    internal val _eventFlow = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    val eventFlow = _eventFlow.asSharedFlow()

    init {
        loadSession()
    }

    fun loadSession() {
        // When there is no current session, the state is left unchanged, so an earlier login state
        // is not cleared here.
        val session = accountRepository.currentSession ?: return
        _uiState.update { it.copy(accountState = toAccountState(session)) }
    }

    fun guestLogin() {
        viewModelScope.launch { guestLogin(this@AccountViewModel) }
    }

    fun logout() {
        viewModelScope.launch { MineLogoutCoroutine(this@AccountViewModel).run() }
    }

    companion object {
        /**
         * The when is used as an expression, so it must cover both MEMBER and GUEST, and any new
         * AccountType needs its own branch.
         */
        internal fun toAccountState(session: AccountSession): LoginState {
            return when (session.accountType) {
                AccountType.MEMBER -> LoginState.MemberLoggedIn(session)
                AccountType.GUEST -> LoginState.GuestLoggedIn(session)
            }
        }
    }

}
