/*
 * Lazy-list item that shows the error state's message as small body text in the theme's error
 * color.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.state.ErrorState

internal class MessageItemContent(
    private val error: ErrorState
) : (LazyItemScope, Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // The message is read at composition, so the item shows whatever ErrorState holds at that
        // moment and offers no action.
        val text = error.message
        val labelStyle = MaterialTheme.typography.bodySmall
        Text(
            text = text,
            color = MaterialTheme.colorScheme.error,
            style = labelStyle
        )
    }
}
