/*
 * Lazy-list header row with a title that takes the remaining width through weight(1f), followed by
 * a text button. The button's content comes from TipsButtons.gotItAction, and clicking it runs
 * onClick.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.TitleItemContent(
    title: String,
    onClick: () -> Unit
) {
    run {
        val modifier = Modifier
        Row(
            modifier = modifier.fillMaxWidth().padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the title take the leftover width, so the button keeps its natural
            // size at the right edge and a long title wraps instead of pushing the button off.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall
            )
            val content = TipsButtons.gotItAction
            TextButton(
                onClick = onClick,
                content = content
            )
        }
    }
}
