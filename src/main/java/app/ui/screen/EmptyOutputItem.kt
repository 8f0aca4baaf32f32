/*
 * Draws the one empty-state line of the outputs list, with text chosen by whether the full list of
 * outputs is empty.
 */
package app.ui.screen

import agent.tools.ChatFilesBrowser.Entry as NamedItem
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 1 个 item：输出空状态。
 *
 * 文案由 `outputs.isEmpty()` 决定：
 *   * 空 → "本对话还没有产物文件。助手写入 workspace 后会出现在这里。"
 *   * 否 → "无匹配文件"
 */
internal class EmptyOutputItem(
    private val colors: ColorScheme,
    val allOutputs: MutableState<List<NamedItem>>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Reading allOutputs.value inside the composable makes the text recompose when the list
        // changes. An empty list gives the no-files text, and a list with any entry gives the
        // no-match text.
        val title = if (allOutputs.value.isEmpty()) {
            "本对话还没有产物文件。助手写入 workspace 后会出现在这里。"
        } else {
            "无匹配文件"
        }
        // The onSurfaceVariant color and the vertical padding come from the passed colors and
        // fixed 16dp.
        Text(
            title,
            modifier = Modifier.padding(vertical = 16.dp),
            color = colors.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
