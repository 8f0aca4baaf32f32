package app.ui.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

// One control's card: name and verification status, its recorded facts, and a section that
// the button below them expands or collapses.
@Composable
fun renderDetailCard(control: ExploreAssetsViewModel.ControlRow) {
    val id = control.id
    // Keyed on the control id, so a card that starts showing a different control starts collapsed
    // instead of keeping the old expanded flag.
    val expanded = remember(id) { mutableStateOf(false) }
    Card(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)) {
        Column(modifier = Modifier.fillMaxWidth().padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                val name = control.name
                // The filled weight makes the name take the remaining width, which keeps the badge
                // at the row's end.
                Text(name, Modifier.weight(1f, true), fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis, maxLines = 2,
                    style = MaterialTheme.typography.bodyMedium)
                Spacer(Modifier.width(8.dp))
                renderVerificationStatus(control.status, true)
            }
            Spacer(Modifier.height(6.dp))
            val purpose = control.purpose
            // A recorded purpose is tagged 推测. A missing one shows 未记录 with no tag.
            renderLabeledRow("作用", purpose ?: "未记录", if (purpose != null) "推测" else null)
            val initialState = control.initialState
            // An empty string counts as unrecorded. In that case the value and the tag both show
            // 未记录.
            renderLabeledRow("初始状态", if (initialState.length == 0) "未记录" else initialState,
                if (initialState.length == 0) "未记录" else "记录过")
            val defaultEnabled = control.defaultEnabled
            // Null means the value was never collected. True and false only describe what was seen
            // when the control was recorded.
            val observed = when (defaultEnabled) {
                null -> "未采集"
                true -> "记录时刻为可用"
                false -> "记录时刻为禁用"
            }
            renderLabeledRow("默认可用性", observed, if (defaultEnabled == null) "未记录" else "记录过")
            val availability = control.availability
            renderLabeledRow("可用条件", availability ?: "未记录", if (availability == null) null else "推测")
            Spacer(Modifier.height(4.dp))
            Text("初始状态与默认可用性均为记录时刻观测，非应用语义默认值。",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall)
            // Rebuilt only when the state object changes, so the button keeps the same click
            // lambda across recompositions.
            val toggle = remember(expanded) { { expanded.value = !expanded.value } }
            TextButton(
                toggle, contentPadding = PaddingValues(0.dp, 2.dp, 0.dp, 2.dp)) {
                UiAttributesToggleLabel(expanded)
            }
            AnimatedVisibility(visible = expanded.value) {
                AnimatedVisibilityContent2(control)
            }
        }
    }
}

@Composable
fun renderSpeculationTag() {
    Surface(shape = RoundedCornerShape(4.dp), color = MaterialTheme.colorScheme.tertiaryContainer) {
        Text("推测")
    }
}

// Shared "<label>：<value>[（<tag>）]" line for a recorded/speculated fact on a card.
@Composable
fun renderLabeledRow(label: String, value: String, tag: String?) {
    // A null tag leaves off the parenthesised suffix entirely.
    val text = StringBuilder().append(label).append("：").append(value)
        .apply {
            if (tag != null) {
                append("（").append(tag).append("）")
            }
        }.toString()
    Text(text, style = MaterialTheme.typography.bodySmall)
}

// Status badge for a control: verified, possibly changed, or only saved. The compact form
// uses smaller padding.
@Composable
fun renderVerificationStatus(status: String, compact: Boolean = false) {
    // Any status other than VERIFIED or STALE, including an empty one, falls back to the saved
    // badge. VERIFIED uses fixed colors that do not follow the theme.
    val (label, container, content) = when (status) {
        "VERIFIED" -> Triple("跑通过 ✓", Color(4291356361L), Color(4279983648L))
        "STALE" -> Triple("可能有变化 · 建议重扫", MaterialTheme.colorScheme.tertiaryContainer,
            MaterialTheme.colorScheme.onTertiaryContainer)
        else -> Triple("已保存 · 可试跑", MaterialTheme.colorScheme.surfaceVariant,
            MaterialTheme.colorScheme.onSurfaceVariant)
    }
    Surface(shape = RoundedCornerShape(6.dp), color = container) {
        Text(label,
            Modifier.padding(horizontal = (if (compact) 5 else 8).dp, vertical = (if (compact) 1 else 3).dp),
            color = content, style = MaterialTheme.typography.labelSmall)
    }
}

// User vote on whether a card is useful: USEFUL or USELESS.
@Composable
fun renderUsefulnessChoice(card: ExploreAssetsViewModel.CardRow, onVote: (String, String) -> Unit) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically) {
        Text("这个技能实用吗？", color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall)
        val feedback = card.feedback
        // A null or unknown feedback value leaves both chips unselected. Clicking the selected
        // chip sends the same vote again rather than clearing it.
        val isUseful = feedback == "USEFUL"
        // Keyed on both onVote and card, so a changed card rebuilds the lambda and the vote never
        // goes to an outdated card id.
        val onUseful = remember(onVote, card) { { onVote(card.id, "USEFUL") } }
        FilterChip(isUseful, onUseful, { Text("实用") })
        val isUseless = feedback == "USELESS"
        val onUseless = remember(onVote, card) { { onVote(card.id, "USELESS") } }
        FilterChip(isUseless, onUseless, { Text("不实用") })
    }
}
