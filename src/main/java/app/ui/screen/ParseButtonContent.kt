/*
 * Builds a row-scoped button label that shows one of two fixed texts, chosen by reparse.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal fun ParseButtonContent(reparse: Boolean): @Composable RowScope.() -> Unit = {
    Text(if (reparse) "保存并重新解析" else "保存并解析")
}
