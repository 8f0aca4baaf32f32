package app.ui.screen

/**
 * “我的”页 UI 状态。
 *
 * - [accountState]：当前登录状态；
 * - [isLoggingIn]：是否正在登录。
 */
data class MineUiState(
    val accountState: LoginState = LoginState.NotLoggedIn,
    val isLoggingIn: Boolean = false,
)
