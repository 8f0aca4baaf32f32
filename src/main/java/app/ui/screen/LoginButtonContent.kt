/*
 * Shows a 20dp white spinner inside the login button while isLoggingIn is true, otherwise the 登录
 * label; the RowScope argument is not used.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class LoginButtonContent(private val state: State<SmsLoginUiState>) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Reading state.value during composition makes this content switch whenever the state
        // changes.
        if (state.value.isLoggingIn) {
            CircularProgressIndicator(Modifier.size(20.dp), Color.White, 2.dp)
        } else {
            Text("登录")
        }
    }
}
