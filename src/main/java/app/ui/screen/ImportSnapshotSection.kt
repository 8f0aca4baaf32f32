/*
 * Draws one imported script snapshot as a column: a row with its verification badge and use count,
 * an optional summary, and a fixed note about write-back.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ImportSnapshotSection(snapshot: ExploreAssetsViewModel.ScriptRow) {
    Column {
        // Centering vertically lines up the badge and the small count text whatever their heights.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The true flag is passed for every snapshot here, and its effect lies in
            // renderVerificationStatus.
            renderVerificationStatus(snapshot.status, true)
            Spacer(Modifier.width(6.dp))
            // Zero or a negative useCount shows "尚未投放". For example, 3 gives "投放过 3 次".
            val capacity =
                if (snapshot.useCount > 0) "投放过 ${snapshot.useCount} 次" else "尚未投放"
            Text(
                capacity,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        // An empty or whitespace-only summary skips both the spacer and the text, so no gap is
        // left.
        if (snapshot.summary.isNotBlank()) {
            Spacer(Modifier.height(6.dp))
            Text(snapshot.summary, style = MaterialTheme.typography.bodySmall)
        }
        // This 8dp gap is always drawn, so the note keeps its distance from the status row even
        // when the summary is skipped.
        Spacer(Modifier.height(8.dp))
        Text(
            "快照来自导入时的文件；回写会拒绝覆盖工作区里未导入的修改。",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}
