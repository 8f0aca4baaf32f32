/*
 * Lays out a card for an exploration invitation with three parts: a one-line name row carrying its
 * verification status, a two-line intro, and a stats row ending in action buttons. The stats text
 * is assembled from counts and flags on the invitation. The primary button appears only when a
 * callback is supplied. Whether runSeqId is set decides both the secondary button's label and
 * whether it is enabled.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.garroro.app.data.explore.ExploreFeedBuilder

/**
 * 显示探索总结卡片
 */
@Composable
private fun ExploreSummaryCard(
    summary: ExploreFeedBuilder.Invitation,
    onPrimaryAction: (() -> Unit)?,
    onSecondaryAction: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A weight of 1f gives the name the leftover width, so a long name is ellipsized
            // instead of pushing the status out of the row.
            Text(
                summary.name,
                modifier = Modifier.weight(1f),
                fontWeight = U0.l_2.t,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge,
            )
            Spacer(Modifier.width(8.dp))
            // 验收状态
            renderVerificationStatus(summary.status)
        }
        Spacer(Modifier.height(3.dp))
        Text(
            summary.intro,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.bodySmall,
        )

        // 统计信息
        Spacer(Modifier.height(4.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            val stats = buildString {
                append("${summary.screenCount} 个界面 · ${summary.controlCount} 个控件")
                // The path count appears only above one. For example, 3 screens, 5 controls, 1
                // path, 2 params and interpreted set give "3 个界面 · 5 个控件 · 2 项可填 · 推测".
                if (summary.evidenceCount > 1) append(" · ${summary.evidenceCount} 条路径")
                if (summary.paramCount > 0) append(" · ${summary.paramCount} 项可填")
                append(if (summary.interpreted) " · 推测" else " · 记录过")
            }
            Text(
                stats,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.labelSmall,
            )

            // 操作按钮
            if (onPrimaryAction != null) {
                T.P_2.c(onPrimaryAction) {
                    Text("进入详情")
                }
            }

            // Without runSeqId the button is disabled and reads 解析专属路径 instead of 回放原路径.
            T.P_2.c(onSecondaryAction, enabled = summary.runSeqId != null) {
                Text(if (summary.runSeqId != null) "回放原路径" else "解析专属路径")
            }
        }
    }
}
