package app.ui.workspace

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.screen.WorkspaceGitCommitItem

/** A section header: bold title, a small count or hint beside it, and optional trailing content. */
@Composable
fun HistoryItemHeader(
    title: String,
    count: String,
    modifier: Modifier? = null,
    content: (@Composable () -> Unit)? = null,
) {
    Row(
        modifier = (modifier ?: Modifier).fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = title, color = LogColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        Text(text = count, modifier = Modifier.weight(1f), color = LogColors.textSecondary, fontSize = 11.sp)
        content?.invoke()
    }
}

/** One commit in the version history: short id and time, the message, and its revert button. */
@Composable
fun GitCommitHeaderCard(head: WorkspaceGitCommitItem, onRevert: () -> Unit) {
    WorkspaceGlassSurface(Modifier.fillMaxWidth(), 12.dp) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = "${head.shortId} · ${head.timeLabel}", color = LogColors.textSecondary, fontSize = 11.sp)
                Text(text = head.message, color = LogColors.textPrimary, fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
            TextButton(onClick = onRevert) { Text("回退") }
        }
    }
}

/** The version-history dialog's fixed texts. */
object DialogButtons {
    val closeButtonLambda: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = { Text("关闭") }
    val versionHistoryLambda: @Composable () -> Unit = { Text("版本历史") }
}
