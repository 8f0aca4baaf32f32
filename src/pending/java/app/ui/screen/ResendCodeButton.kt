package app.ui.screen

import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.Modifier

/**
 * While isSending is true the countdown is ignored; the sending branch always wins.
 */
internal class ResendCodeButton(private val state: androidx.compose.runtime.MutableState<SmsLoginUiState>) : (C.B0_2, androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(scope: C.B0_2, composer: androidx.compose.runtime.Composer, changed: Int) {
        // 参数未变化且可跳过时直接跳过重组
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val state = state.value
        when {
            state.isSending -> {
                composer.startReplaceGroup(-470492494)
                T.B3_2.b(g_2.m(Modifier.a_2.a, 16f), 0L, 2f, 0L, 0, composer, 390, 26)
                composer.endReplaceGroup()
            }
            else -> {
                composer.startReplaceGroup(-470298186)
                // A positive countdownSec shows the seconds left, e.g. 30 gives "重新发送(30s)". Zero
                // or negative shows the send label again.
                val text = if (state.countdownSec > 0) "重新发送(${state.countdownSec}s)" else "发送验证码"
                T.G5_2.b(text, null, 0L, runtime.G_2.l(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062)
                composer.endReplaceGroup()
            }
        }
    }
}
