package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.garroro.app.data.explore.SlotAnnotations.Resolved
import theme.appColors
import theme.appTypography

/**
 * The opt-in is needed for FilterChip's experimental API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReviewResultCard(row: SlotAnnotationRowData, onAction: (String, String, String) -> Unit) {
    val resolved = row.resolved
    // Kinds other than CONST and VAR fall back to the same color as the source label.
    val kindColor = when (resolved.kind) {
        "CONST" -> appColors().j
        "VAR" -> appColors().a
        else -> appColors().s
    }
    Surface(
        modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.I
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = kindLabel(resolved.kind),
                    color = kindColor,
                    fontWeight = FontWeight.u,
                    style = appTypography().n
                )
                Spacer(Modifier.width(8.dp))
                // weight(1f) gives the target text the remaining width, capped at one ellipsized
                // line, so the kind, source and band labels keep their full size.
                Text(
                    text = describeSlotTarget(row.targetId),
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = appTypography().o
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    text = sourceLabel(resolved.source),
                    color = appColors().s,
                    style = appTypography().o
                )
                val band = row.band
                // Any band outside these four maps to null, and then neither the band label nor
                // its spacer is drawn.
                val bandLabel = when (band) {
                    "ANCHOR" -> "锚定"
                    "MODEL" -> "模型"
                    "HUMAN" -> "复审"
                    "ABSTAIN" -> "弃权"
                    else -> null
                }
                if (bandLabel != null) {
                    Spacer(Modifier.width(6.dp))
                    Text(
                        text = bandLabel,
                        color = appColors().j,
                        style = appTypography().o
                    )
                }
            }
            // The suggestion line appears only when a suggested kind exists and differs from the
            // current kind. An agreeing or absent suggestion adds nothing, and the text states
            // that the user's annotation takes precedence.
            if (resolved.suggestedKind != null && resolved.suggestedKind != resolved.kind) {
                Text(
                    text = "AI 建议「${kindLabel(resolved.suggestedKind)}」（推测），与你不同；以你的标注为准。",
                    color = appColors().j,
                    style = appTypography().o
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // Both chips send an action key, the target id and an empty third argument.
                // Selection mirrors the resolved kind, so at most one chip is selected and neither
                // is for other kinds.
                FilterChip(
                    selected = row.resolved.kind == "CONST",
                    onClick = { onAction("ANNOTATE_CONST", row.targetId, "") },
                    label = AssetLambdas.constantSimpleLambda
                )
                FilterChip(
                    selected = row.resolved.kind == "VAR",
                    onClick = { onAction("ANNOTATE_VAR", row.targetId, "") },
                    label = AssetLambdas.variableSimpleLambda
                )
                // Clear is enabled only for annotations whose source is "user". Resolutions from
                // any other source cannot be cleared from this card.
                Button(
                    onClick = { onAction("CLEAR", row.targetId, "") },
                    enabled = resolved.source == "user",
                    contentPadding = PaddingValues(horizontal = 4.dp, vertical = 2.dp),
                    content = AssetLambdas.clearAnnotationsLambda
                )
            }
        }
    }
}

@Composable
fun ExpectedValueRow(step: StepRow) {
    Row(Modifier.fillMaxWidth().padding(vertical = 3.dp)) {
        Text("·", color = MaterialTheme.colorScheme.a, style = MaterialTheme.typography.h)
        Spacer(Modifier.width(6.dp))
        Column {
            Text(step.label, style = MaterialTheme.typography.l)
            // The expected-value line is omitted when the step has no expected value.
            step.expected?.let { Text("期望：$it", color = MaterialTheme.colorScheme.s, style = MaterialTheme.typography.o) }
        }
    }
}

@Composable
fun ObservationSummary(row: TextRow, resolved: Resolved?) {
    Surface(
        modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
        shape = RoundedCornerShape(6.dp),
        color = MaterialTheme.colorScheme.I
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 8.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = row.label,
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.l
                )
                Spacer(Modifier.width(6.dp))
                // With no resolution the tag reads as unannotated, and the color below falls
                // through to the default branch because the kind is null.
                val tag = if (resolved == null) {
                    "未标注"
                } else {
                    kindLabel(resolved.kind) + " · " + sourceLabel(resolved.source)
                }
                Text(
                    text = tag,
                    color = when (resolved?.kind) {
                        "CONST" -> MaterialTheme.colorScheme.f
                        "VAR" -> MaterialTheme.colorScheme.a
                        else -> MaterialTheme.colorScheme.s
                    },
                    style = MaterialTheme.typography.o
                )
            }
            // The observation count is always shown. The change count appears only when above
            // zero, the note only when not blank, and the pending-inference marker only for status
            // "INFERRED".
            val sb = StringBuilder()
            sb.append("观测 ${row.observationCount} 次")
            if (row.changeCount > 0) sb.append(" · 值变化 ${row.changeCount} 次")
            resolved?.note?.takeIf { it.isNotBlank() }?.let { sb.append(" · $it") }
            if (resolved?.status == "INFERRED") sb.append(" · AI 推断待证实")
            Text(
                text = sb.toString(),
                color = MaterialTheme.colorScheme.s,
                style = MaterialTheme.typography.o
            )
        }
    }
}
