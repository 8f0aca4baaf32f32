/*
 * Lazy-list item showing a header for what has been learned about an app. With a feed, it shows
 * the feed's headline and intro. With a null feed, it falls back to fixed text that includes label
 * and asks the user to run a first scan.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.garroro.app.data.explore.ExploreFeedBuilder

internal class DetailItemContent(
    private val feed: ExploreFeedBuilder.Feed?,
    private val label: String
) : (LazyItemScope, Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        val modifier = Modifier
        Column(
            modifier = modifier.padding(vertical = 12.dp)
        ) {
            // When feed is null, the title is a fixed phrase followed by label instead of a
            // headline; for example, label "Notes" gives the phrase with "Notes" appended.
            val title = feed?.headline ?: ("我还不认识" + label)
            Text(
                text = title,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(modifier = Modifier.height(4.dp))
            val description = feed?.intro ?: "先扫一次，我会自己摸索常用操作，再把学会的本事列在这里。"
            Text(
                text = description,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
