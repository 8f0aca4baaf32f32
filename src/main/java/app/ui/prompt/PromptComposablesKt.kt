/*
 * Renders the answer UI for a choice prompt: a bar that holds per-prompt answer state, a bordered
 * option row, and an expandable list of file previews. PromptAnswerBar keeps its state holders
 * keyed to the prompt's id, derives whether an answer may be submitted, and hands both the holders
 * and the onAnswer callback to PromptAnswerContent. ExpandableOptionList and OptionRow keep no
 * selection state of their own; they draw what the caller passes in and report taps through
 * callbacks.
 */
package app.ui.prompt

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import agent.plan.ChoiceAnswer
import agent.plan.ChoiceRequest
import agent.plan.FilePreview

/**
 * The caller owns expanded and selectedIndex; this function only reads them and calls onToggle or
 * onSelect. For example, with three options and selectedIndex 1, all three rows show and only the
 * second row's content appears beneath it. A null or out-of-range selectedIndex shows no content.
 */
@Composable
fun ExpandableOptionList(
    options: List<FilePreview>,
    expanded: Boolean,
    selectedIndex: Int?,
    onToggle: () -> Unit,
    onSelect: (Int) -> Unit,
) {
    val colors = MaterialTheme.colorScheme
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(
            modifier =
                Modifier
                    .clickable(onClick = onToggle)
                    .padding(vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The header label embeds the option count, so three options put 3 inside the
            // parentheses.
            val text = "查看内容（${options.size}）"
            Text(
                text,
                color = colors.primary,
                style = MaterialTheme.typography.labelMedium,
            )
            Icon(
                imageVector = if (expanded) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = colors.primary,
            )
        }
        // Returning from the Column lambda keeps the header row but skips every option row while
        // the list is collapsed.
        if (!expanded) return@Column
        for ((index, option) in options.withIndex()) {
            // selectedIndex is nullable, so null matches no index and no preview opens.
            val selected = selectedIndex == index
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clickable { onSelect(index) }
                        .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the name whatever width the subtitle leaves, and a long name is
                // cut to one line with an ellipsis instead of pushing the subtitle off the row.
                Text(
                    option.name,
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                )
                option.subtitle.let { text ->
                    Text(
                        text,
                        color = colors.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
            // Only one preview can be open at a time because a single selectedIndex drives every
            // row.
            if (selected) {
                val text = option.content
                // The height cap of 220dp plus the two scroll states lets long or wide content
                // scroll inside the box. The scroll states are remembered inside this branch, so
                // they are dropped when the preview closes.
                Text(
                    text,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .heightIn(max = 220.dp)
                            .background(colors.surfaceVariant, RoundedCornerShape(8.dp))
                            .verticalScroll(rememberScrollState())
                            .horizontalScroll(rememberScrollState())
                            .padding(8.dp),
                    fontFamily = FontFamily.Monospace,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * Draws a selectable row with the title in a 26dp badge and the subtitle and optional detail
 * beside it. selected changes the border, an 8 percent primary tint and the badge colors. When
 * enabled is false, taps are ignored but the selected styling still shows.
 */
@Composable
fun OptionRow(
    title: String,
    subtitle: String,
    detail: String?,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    val colors = MaterialTheme.colorScheme
    val shape = RoundedCornerShape(12.dp)
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .border(1.dp, if (selected) colors.primary else colors.outlineVariant, shape)
                .background(if (selected) colors.primary.copy(alpha = 0.08f) else Color.Transparent, shape)
                .clickable(
                    enabled = enabled,
                    onClick = onClick,
                ).padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier =
                Modifier
                    .size(26.dp)
                    .background(if (selected) colors.primary else colors.surfaceVariant, RoundedCornerShape(7.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                title,
                color = if (selected) colors.onPrimary else colors.onSurfaceVariant,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelMedium,
            )
        }
        Spacer(Modifier.width(10.dp))
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                subtitle,
                style = MaterialTheme.typography.bodyMedium,
            )
            // A null detail leaves out the second line entirely.
            detail?.let { text ->
                Text(
                    text,
                    color = colors.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}

/**
 * Each state holder is saved with prompt.id as its key. When a new id arrives, all five reset:
 * selection returns to prompt.defaultOptionId, custom text empties, the list collapses and no
 * preview is selected. The same id keeps the values across recreation.
 */
@Composable
fun PromptAnswerBar(
    prompt: ChoiceRequest,
    onAnswer: (ChoiceAnswer) -> Unit,
    modifier: Modifier = Modifier,
    cancelText: String = "取消",
) {
    val colors = MaterialTheme.colorScheme
    val selectedValue =
        rememberSaveable(prompt.id) {
            mutableStateOf(prompt.defaultOptionId)
        }
    val customText =
        rememberSaveable(prompt.id) {
            mutableStateOf("")
        }
    val expanded =
        rememberSaveable(prompt.id) {
            mutableStateOf(false)
        }
    val previewIndex =
        rememberSaveable(prompt.id) {
            mutableStateOf<Int?>(null)
        }
    // While submitting is true, canSubmit stays false whatever the selection, which blocks a
    // second submission.
    val submitting =
        rememberSaveable(prompt.id) {
            mutableStateOf(false)
        }
    // The "__other__" choice needs non-blank custom text before it can be submitted.
    val canSubmit =
        !unwrapBoolean(submitting) &&
            selectedValue.value != null &&
            (
                selectedValue.value != "__other__" || !customText.value.isBlank()
            )
    // canSubmit is recomputed on each recomposition. For example, with "__other__" selected it is
    // false for custom text "  " and true for "yes".
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = colors.surface,
        tonalElevation = 1.dp,
        border = BorderStroke(1.dp, colors.outlineVariant),
    ) {
        // The MutableState holders are passed themselves, not their values. Writes made further
        // down change the values read here, which recomposes this bar and updates canSubmit.
        PromptAnswerContent(
            prompt,
            expanded,
            previewIndex,
            colors,
            selectedValue,
            customText,
            submitting,
            onAnswer,
            canSubmit,
            cancelText,
        )
    }
}

/**
 * Reading state.value here during composition still records the read, so the calling composable
 * recomposes when the flag changes.
 */
fun unwrapBoolean(state: MutableState<Boolean>): Boolean {
    return state.value
}
