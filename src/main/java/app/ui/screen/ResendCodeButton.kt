/*
 * Shows the resend button content: a 16dp spinner while isSending, otherwise a 13sp label.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class ResendCodeButton(private val state: State<SmsLoginUiState>) {
    @Composable
    operator fun invoke(scope: RowScope) {
        val state = state.value
        when {
            // isSending is checked first, so a running countdown is hidden while a send is in
            // progress.
            state.isSending -> {
                CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
            }
            else -> {
                // A positive countdownSec shows the seconds left, e.g. 重新发送(42s); zero or below
                // shows 发送验证码.
                val text = if (state.countdownSec > 0) "重新发送(${state.countdownSec}s)" else "发送验证码"
                Text(text, fontSize = 13.sp)
            }
        }
    }
}
