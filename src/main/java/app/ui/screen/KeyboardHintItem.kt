/*
 * Shows a fixed usage hint as a lazy list item, using body-medium typography in the color scheme's
 * on-surface-variant color.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class KeyboardHintItem(
    private val colorScheme: ColorScheme
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val style = MaterialTheme.typography.bodyMedium
        // The hint covers sending from the keyboard, holding to talk in voice mode, and @mentions
        // that point to .js scripts under files/scripts.
        Text(
            text = "键盘模式下用键盘「发送」发消息；语音模式下在同一区域按住说话。@提及 默认对应 files/scripts 下 .js（仍支持 Room 脚本的 @id:）。",
            color = colorScheme.onSurfaceVariant,
            style = style
        )
    }
}
