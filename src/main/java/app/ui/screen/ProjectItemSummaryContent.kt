/*
 * Renders one project item's summary row. On the left is a 24dp thumbnail picked from the item
 * kind and icon path. Beside it is a column with the item name in bold and a smaller line giving
 * the script count followed by the caller's suffix.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garroro.app.domain.model.ProjectItemKind

@Composable
fun ProjectItemSummaryContent(kind: ProjectItemKind, state: ConsoleProjectItem, suffix: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ProjectThumbnail(
            kind = kind,
            thumbnailPath = state.iconPath,
            size = 24.dp
        )
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the text column whatever width remains after the thumbnail and the 12dp
        // spacer.
        Column(modifier = Modifier.weight(1f)) {
            // With weight(1f) and this single-line ellipsis, a long name is cut with an ellipsis
            // instead of widening the row.
            Text(
                text = state.itemName,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The count and suffix are joined by a middle dot: a count of 3 with suffix X shows "3
            // 个脚本 · X". This line clips without an ellipsis when too long.
            Text(
                text = "${state.scriptCount} 个脚本 · $suffix",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 11.sp,
                maxLines = 1
            )
        }
    }
}
