/*
 * Backs a chip text field. In mode 0 the input is text to append, and otherwise it is the new
 * TextFieldValue; both paths build the next text and chip list and pass them to publishSnapshot
 * together with the three states.
 */
package app.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Chip 输入框的回调：mode 0 把文本追加到输入框，其他 mode 处理输入框文本变更并同步 chip 列表
 */
class ChipInputHandler(
    val stateFlow: MutableState<*>,
    val textFlow: MutableState<*>,
    val chipsFlow: MutableState<*>,
    val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        val t = textFlow
        val s = chipsFlow
        val c = stateFlow
        if (mode == 0) {
            val value = input as String
            val current = (c.value as TextFieldValue).annotatedString.text
            // Example: the current text "foo " plus " bar" gives "foo bar", and a blank field
            // gives just "bar".
            val newText = (if (current.isBlank()) {
                value.trim()
            } else {
                (current.trimEnd().toString() + " " + value.trim().toString()).trim()
            }).toString()
            val len = newText.length
            // Puts the cursor at the end of the joined text.
            val textField = TextFieldValue(newText, TextRange(len, len))
            publishSnapshot(c, t, s, textField, emptyList())
            return
        }

        val textField = input as TextFieldValue
        val text = textField.annotatedString.text
        val current = c.value as List<*>
        // 每个 chip 在文本中占一个 \ufffc 占位符
        var placeholders = 0
        for (i in text.indices) {
            if (text[i] == '\ufffc') {
                placeholders++
            }
        }
        val items = current
        // Keeps only as many chips as there are placeholders, so deleting placeholders drops chips
        // from the end; with 2 placeholders and 3 chips, the first 2 stay.
        val safeCount = if (placeholders > items.size) items else items.take(placeholders)
        publishSnapshot(t, c, s, textField, safeCount)
    }
}
