/*
 * Draws a label whose color `enabled` picks from two LogColors tones; it can only be called within
 * a RowScope.
 */
package app.ui.workspace

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text

/** TextButton 内的文本，按状态取色 */
@Composable
fun RowScope.TextButtonContent(text: String, enabled: Boolean) {
    val col = if (enabled) LogColors.colorTone14 else LogColors.colorTone1
    Text(text, color = col)
}
