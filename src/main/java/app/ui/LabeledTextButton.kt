/*
 * Supplies a RowScope content slot that shows a fixed text label; the received scope is not used.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * [label] 使用文本按钮 [TextButton] 的默认排版
 */
class LabeledTextButton(
    val label: String
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(label)
    }
}
