package app.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.garroro.app.data.explore.SemanticExplorer

/** Compact cached-script row; the whole card is clickable. */
@Composable
fun CacheEntryCard(
    row: ExploreAssetsViewModel.ScriptRow,
    onClick: () -> Unit,
) {
    val tokens = MaterialTheme.colorScheme
    // Padding comes before clip and clickable, so the outer 6dp/2dp margin is not part of the tap
    // target, and the ripple stays inside the rounded corners.
    Surface(
        modifier = Modifier.fillMaxWidth(1f).padding(horizontal = 6.dp, vertical = 2.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        color = tokens.surfaceContainerLowest,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
        ) {
            Text(
                row.title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(Modifier.height(3.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                renderVerificationStatus(row.status, true)
                Spacer(Modifier.width(4.dp))
                // A use count of zero or below shows the snapshot label instead of a count.
                Text(
                    if (row.useCount > 0) "用过 ${row.useCount} 次" else "快照",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}

/** Primary-coloured title text with the given top padding. */
@Composable
fun PaddedText(text: String, topPadding: Float) {
    Text(
        text,
        modifier = Modifier.padding(top = topPadding.dp, bottom = 6.dp),
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleSmall,
    )
}

/** Interpretation status chip; with [back] set, only queued or in-progress states are shown. */
@Composable
fun StatusLabel(
    status: String,
    compact: Boolean = false,
    back: Boolean = false,
) {
    // In back mode only pending work gets a chip, so interpreted and unknown statuses draw nothing
    // at all.
    if (back && status != "QUEUED" && status != "INTERPRETING") {
        return
    }
    // Any status other than the three listed, including an empty string, falls through to the "not
    // interpreted" label and shares the queued colours.
    val (label, bg, fg) = when (status) {
        "INTERPRETED" -> Triple(
            "已解读",
            MaterialTheme.colorScheme.tertiaryContainer,
            MaterialTheme.colorScheme.onTertiaryContainer,
        )
        "INTERPRETING" -> Triple(
            "解读中",
            MaterialTheme.colorScheme.secondaryContainer,
            MaterialTheme.colorScheme.onSecondaryContainer,
        )
        "QUEUED" -> Triple(
            "待解读",
            MaterialTheme.colorScheme.surfaceVariant,
            MaterialTheme.colorScheme.onSurfaceVariant,
        )
        else -> Triple(
            "未解读",
            MaterialTheme.colorScheme.surfaceVariant,
            MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
    Surface(
        shape = RoundedCornerShape(6.dp),
        color = bg,
    ) {
        Text(
            label,
            modifier = Modifier.padding(
                horizontal = if (compact) 5.dp else 8.dp,
                vertical = if (compact) 1.dp else 3.dp,
            ),
            color = fg,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

@Composable
fun InterpretStatusPanel(
    status: String,
    uiState: SemanticExplorer.SemanticUiState,
    onInterpret: () -> Unit,
) {
    when (status) {
        "INTERPRETING" -> {
            Text(
                "语义解读进行中…",
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        "QUEUED" -> {
            val rem = uiState.remainingToday
            Text(
                "已排队，等待解读（今日剩余 $rem 次）",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        else -> {
            // Zero or a negative remaining count disables the button. Queued and in-progress
            // states never offer it, so a repeat request cannot be sent from here.
            val exhausted = uiState.remainingToday <= 0
            Column {
                TextButton(
                    onClick = onInterpret,
                    enabled = !exhausted,
                    contentPadding = PaddingValues(
                        horizontal = 0.dp,
                        vertical = 2.dp,
                    ),
                ) {
                    Text(
                        if (status == "INTERPRETED") "重新解读这个界面" else "智能解读这个界面",
                    )
                }
                if (exhausted) {
                    Text(
                        "今日解读额度已用完，明天自动恢复。",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        }
    }
}

@Composable
fun ReadingSummary(
    uiState: SemanticExplorer.SemanticUiState,
) {
    // A null or blank screen key hides the whole summary line.
    val rec = uiState.screenKey ?: return
    if (rec.isBlank()) {
        return
    }
    val remaining = uiState.remainingToday
    val used = uiState.usedToday
    // The daily total is derived rather than stored. For example, 3 remaining and 7 used renders
    // as "7/10".
    val daily = remaining + used
    val sb = StringBuilder().apply {
        append("智能解读 今日 $used/$daily")
        // Coverage is treated as a fraction and truncated, not rounded. For example, 0.456 shows
        // as 45%.
        uiState.coverage?.let { cov ->
            append(" · 已解读覆盖 ${(cov.toDouble() * 100).toInt()}%")
        }
        // Unrecognised skip reasons are shown raw, so a new reason code still appears, just
        // untranslated.
        uiState.skipReason?.let { skip ->
            val reason = when (skip) {
                "no_key" -> "未配置 AI Key"
                "daily_budget" -> "今日额度已用完"
                "scan_budget" -> "本次扫描额度已用完"
                "parse_failure" -> "上次解读结果不可用"
                "llm_failure" -> "上次解读失败"
                else -> skip
            }
            append(" · $reason")
        }
    }.toString()
    // With coverage and a skip reason both appended, the line can run long, so it is capped at two
    // lines with an ellipsis.
    Text(
        sb,
        modifier = Modifier.padding(
            start = 12.dp,
            end = 6.dp,
            bottom = 6.dp,
        ),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = MaterialTheme.typography.labelSmall,
    )
}
