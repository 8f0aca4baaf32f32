/*
 * Lazy-list item that shows a no-results message. It quotes the current search query inside fixed
 * text, styled as small body text in the variant color with vertical padding.
 */
package app.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class EmptyResultItemContent(
    private val query: MutableState<String>
) : (LazyItemScope, Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // query.value is read during composition, so the message recomposes when the query state
        // changes; a blank query is quoted exactly as it is.
        val message = "没有找到和「" + query.value + "」有关的能力。换个说法试试。"
        val modifier = Modifier.padding(vertical = 8.dp)
        val infoStyle = MaterialTheme.typography.bodySmall
        Text(
            text = message,
            modifier = modifier,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = infoStyle
        )
    }
}
