package app.ui.screen

import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.Modifier

internal class LoginButtonContent(private val state: androidx.compose.runtime.MutableState<SmsLoginUiState>) : (C.B0_2, androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(scope: C.B0_2, composer: androidx.compose.runtime.Composer, changed: Int) {
        // 参数未变化且可跳过时直接跳过重组
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (state.value.isLoggingIn) {
            composer.startReplaceGroup(154326940)
            T.B3_2.b(g_2.m(Modifier.a_2.a, 20f), p0.w_2.c, 2f, 0L, 0, composer, 438, 24)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(154536004)
            T.G5_2.b("登录", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            composer.endReplaceGroup()
        }
    }
}
