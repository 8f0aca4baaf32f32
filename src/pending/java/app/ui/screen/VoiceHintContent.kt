/*
 * Shows a fixed hint inside an animated visibility block saying that recognised speech is sent
 * automatically and can be edited after switching to the keyboard. The text uses the typography's
 * o style and the s color of the ColorScheme given at construction. There is no skip check, so
 * each call emits the text again.
 */
package app.ui.screen

import androidx.compose.animation.AnimatedVisibilityScope

// ── Voice hint content ─────────────────────────────────────────────────────

class VoiceHintContent(val textStyle: androidx.compose.material3.ColorScheme) :
    Function3<AnimatedVisibilityScope, androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(animatedVisibility: AnimatedVisibilityScope, composer: androidx.compose.runtime.Composer, i: Int) {
        val style = (composer.consume(T.M5_2.a_5) as androidx.compose.material3.Typography).o
        val color = textStyle.s
        T.G5_2.b(
            "语音识别完成后将自动发送，可切换键盘后手动编辑。",
            androidx.compose.foundation.layout.f_2.j(androidx.compose.ui.Modifier, 0f, 0f, 0f, 8f, 7),
            color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, style, composer, 54, 0, 65528
        )
    }
}
