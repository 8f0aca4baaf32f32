/*
 * Shows the stored text in the tone colour. It takes a RowScope so it can be called from a
 * row-scoped content block such as a button's.
 */
package app.ui.workspace

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class TextButtonLabel(
    private val text: String,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = text,
            color = LogColors.colorTone1,
        )
    }
}
