package app.ui.prompt

import agent.plan.ChoiceAnswer
import agent.plan.ChoiceRequest
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.McpSessionAction
import org.lormerex.lormerex.runtime.api.augment.http.HttpDeferredAction

/**
 * The body of [PromptAnswerBar]: title, question, the file previews, one lettered row per option
 * and the "__other__" row with its text field, then cancel (answers Skipped) and confirm.
 */
@Composable
internal fun PromptAnswerContent(
    prompt: ChoiceRequest,
    expanded: MutableState<Boolean>,
    previewIndex: MutableState<Int?>,
    colors: ColorScheme,
    selectedValue: MutableState<String?>,
    customText: MutableState<String>,
    submitting: MutableState<Boolean>,
    onAnswer: (ChoiceAnswer) -> Unit,
    canSubmit: Boolean,
    cancelText: String,
) {
    val enabled = !submitting.value
    Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(prompt.cardTitle, color = colors.primary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
        Text(prompt.question, style = MaterialTheme.typography.bodyMedium)
        if (prompt.previews.isNotEmpty()) {
            ExpandableOptionList(
                prompt.previews,
                expanded.value,
                previewIndex.value,
                { expanded.value = !expanded.value },
                { index -> previewIndex.value = if (previewIndex.value == index) null else index },
            )
        }
        prompt.options.forEachIndexed { index, option ->
            OptionRow(('A' + index).toString(), option.label, option.description, selectedValue.value == option.id, enabled) {
                selectedValue.value = option.id
            }
        }
        if (prompt.allowOther) {
            OptionRow(('A' + prompt.options.size).toString(), "其他", null, selectedValue.value == "__other__", enabled) {
                selectedValue.value = "__other__"
            }
            if (selectedValue.value == "__other__") {
                OutlinedTextField(
                    customText.value,
                    { customText.value = it },
                    Modifier.fillMaxWidth(),
                    enabled = enabled,
                    placeholder = prompt.otherHint?.let { hint -> { Text(hint) } },
                )
            }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton({ McpSessionAction(onAnswer, submitting, 1).invoke() }, enabled = enabled) { Text(cancelText) }
            Button({ HttpDeferredAction(onAnswer, selectedValue, submitting, 1, customText).invoke() }, enabled = canSubmit) {
                Text(prompt.confirmLabel ?: "确定")
            }
        }
    }
}
