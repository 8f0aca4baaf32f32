/*
 * Renders a lazy-list item that summarizes a feed: its headline, its invitation line, and a small
 * stats line. The stats line is built in a StringBuilder from the feed's screen and control
 * counts. It adds the total card count only when that exceeds the listed invitations, and adds the
 * matched feed's invitation count only while the query is not blank.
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
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.garroro.app.data.explore.ExploreFeedBuilder

@Composable
internal fun LazyItemScope.SummaryItemContent(
    feed: ExploreFeedBuilder.Feed,
    matched: ExploreFeedBuilder.Feed,
    query: MutableState<String>
) {
    run {
        val modifier = Modifier
        Column(
            modifier = modifier.padding(top = 4.dp)
        ) {
            Text(
                text = feed.headline,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(modifier = Modifier.height(3.dp))
            Text(
                text = feed.invitationLine,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(3.dp))
            // Example: 3 screens, 12 controls, 5 invitations, 8 total cards and query "x" with 2
            // matches give the counts 3 and 12, then 8 paths, then 2 matches, then the closing
            // hint.
            val parts = StringBuilder()
            parts.append("共 ").append(feed.screenCount).append(" 个界面")
                .append(" · ").append(feed.controlCount).append(" 个控件")
            val shown = feed.invitations.size
            val total = feed.totalCards
            // Mention the extra evidence paths only when there are more than listed
            if (total > shown) {
                parts.append(" · ").append(total).append(" 条证据路径")
            }
            // A blank query (empty or whitespace only) leaves out the match count, so the matched
            // feed is read only while searching.
            if (!query.value.isBlank()) {
                parts.append(" · 匹配 ").append(matched.invitations.size).append(" 条")
            }
            parts.append("；点一条看证据。")
            Text(
                text = parts.toString(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
