/*
 * A lazy-list item that passes the login flag to ActionButtons, along with a login callback and a
 * dismiss callback that sets the dismissed flag to true.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** 列表项：按登录状态渲染 [ActionButtons]，接上登录与关闭两个动作。 */
class ItemContentSlot(
    private val viewModel: AccountViewModel,
    private val licenseState: androidx.compose.runtime.MutableState<MineUiState>,
    private val dismissedState: androidx.compose.runtime.MutableState<Boolean>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Reading the state during composition makes this item recompose when the flag changes.
        val isLoggingIn = licenseState.value.isLoggingIn
        ActionButtons(isLoggingIn, { viewModel.onLogin() }) { dismissedState.value = true }
    }
}
