/*
 * Builds the latest-scan summary card from a hasScanned flag and a scan snapshot. Without a scan
 * it shows only a prompt to start one. Otherwise it prints a status line with the step and
 * interface counts, then optional lines for AI judgements, a note and an outcome, each left out
 * when it has nothing to show.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.garroro.app.data.explore.ExplorerReasonFormatter
import com.garroro.app.data.explore.ExplorerScanCoordinator
import com.garroro.app.data.explore.ScanOutcome

class ScanResultCardContent(
    private val hasScanned: Boolean,
    private val scanState: ExplorerScanCoordinator.ExploreFilter,
) {

    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "最近一次扫描",
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleSmall,
            )
            Spacer(Modifier.height(4.dp))
            if (!hasScanned) {
                Text(
                    text = "这个应用本机还没有扫描记录。回到首页点「扫描此应用」开始。",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            } else {
                // Order matters here: RUNNING wins even when finished is also set, and a scan that
                // is neither running nor finished gets the unfinished label.
                val statusLabel = when {
                    scanState.status == ExplorerScanCoordinator.ScanStatus.RUNNING -> "进行中"
                    scanState.finished -> "完成"
                    else -> "未完成"
                }
                // For example, a finished scan with stepCount 12 and interfaceCount 5 shows the
                // done label, then 12 and 5 in their phrases, joined by middle dots.
                Text(
                    text = "$statusLabel · 已走 ${scanState.stepCount} 步 · 发现 ${scanState.interfaceCount} 个界面",
                    style = MaterialTheme.typography.bodySmall,
                )
                run {
                    val aiCount = scanState.aiJudgeCount
                    // The AI line appears only when at least one judgement was made; a count of
                    // zero or below hides it entirely.
                    if (aiCount > 0) {
                        val text = buildString {
                            append("AI 判断 ").append(aiCount).append(" 次")
                            val unresolved = scanState.unresolvedAiCount
                            // For example, 4 judgements with 1 unresolved gives the count 4
                            // followed by a full-width parenthesis holding the unresolved count 1.
                            if (unresolved > 0) {
                                append("（").append(unresolved).append(" 次未解读")
                                // This passes 3 along with the reasons list. When it returns null,
                                // the colon and reason text are skipped but the closing
                                // parenthesis is still appended.
                                ExplorerReasonFormatter.formatTopReasons(3, scanState.topReasons)
                                    ?.let { append("：").append(it) }
                                append("）")
                            }
                        }
                        Text(
                            text = text,
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
                // A null or blank note is skipped along with its spacer.
                scanState.note?.takeIf { it.isNotBlank() }?.let {
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = it,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // A null outcome or NONE shows nothing; any other outcome prints its label after
                // the attribution prefix.
                scanState.outcome?.takeIf { it != ScanOutcome.NONE }?.let { outcome ->
                    Spacer(Modifier.height(2.dp))
                    Text(
                        text = "归因：${outcome.label}",
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }
    }
}
