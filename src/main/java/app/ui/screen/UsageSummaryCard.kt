/*
 * Renders one CardRow as a compact card. A bold name wraps to at most two lines. Below it, a row
 * shows the verification status, the semantic badge and a one-line summary of screen count, usage
 * count and user rating.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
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
import app.ui.screen.ExploreAssetsViewModel.CardRow

@Composable
fun UsageSummaryCard(row: CardRow) {
    Column(modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp)) {
        Text(
            row.name,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.bodySmall
        )
        Spacer(modifier = Modifier.height(3.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Compact variants keep the status and badge small enough to share one line with the
            // summary text.
            renderVerificationStatus(row.status, compact = true)
            Spacer(modifier = Modifier.width(4.dp))
            StatusLabel(row.semanticBadge, back = true, compact = true)
            Spacer(modifier = Modifier.width(4.dp))
            // The summary is built piece by piece so optional parts appear only when present. For
            // example, 3 screens, 0 uses and rating USEFUL give "3 界面 · 有用".
            val sb = StringBuilder()
            sb.append("${row.screenCount} 界面")
            val count = row.usageCount
            // A usage count of zero or less is left out entirely.
            if (count > 0) sb.append(" · 用过 $count 次")
            // Only the exact strings USEFUL and USELESS get a label. Any other rating adds
            // nothing.
            val label = when (row.userRating) {
                "USEFUL" -> "有用"
                "USELESS" -> "没用"
                else -> null
            }
            if (label != null) sb.append(" · $label")
            // The summary is cut to one line with an ellipsis, so a long text does not push the
            // row taller.
            Text(
                sb.toString(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
