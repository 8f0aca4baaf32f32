/*
 * Renders the chat input area in one of two modes: a text field for keyboard entry, or a
 * hold-to-talk pad for voice. In keyboard mode, edits flow out through onInputTextChange and the
 * IME send key calls onSend. In voice mode, a press gesture calls onVoicePressStart, waits for the
 * press to end, then calls onVoicePressEnd. loading disables both the text field and the gesture,
 * and WaveBarItem draws the static bars shown while voice input is enabled.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Mic
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

@Composable
fun ChatInputBar(
    inputMode: InputMode,
    inputText: TextFieldValue,
    inputConfig: VisualTransformation,
    enabled: Boolean,
    loading: Boolean,
    visible: Boolean,
    onInputTextChange: (TextFieldValue) -> Unit,
    onSend: () -> Unit,
    onVoicePressStart: () -> Unit,
    onVoicePressEnd: () -> Unit
) {
    val c = MaterialTheme.colorScheme
    if (inputMode == InputMode.Keyboard) {
        // The send lambda is remembered with onSend as its key, so KeyboardActions keeps the same
        // instance across recompositions until the callback changes.
        val sendAction = remember<KeyboardActionScope.() -> Unit>(onSend) { { onSend() } }
        // Height grows from 44 dp to at most 120 dp and five lines; the container color is the
        // surface whether focused or not, so only the indicator color changes with focus.
        TextField(
            value = inputText,
            onValueChange = onInputTextChange,
            modifier = Modifier.fillMaxWidth().heightIn(min = 44.dp, max = 120.dp),
            enabled = !loading,
            placeholder = { ChatInputPlaceholder(c) },
            visualTransformation = inputConfig,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
            keyboardActions = KeyboardActions(onSend = sendAction),
            maxLines = 5,
            shape = RoundedCornerShape(14.dp),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = c.surface,
                unfocusedContainerColor = c.surface,
                focusedIndicatorColor = c.outline,
                unfocusedIndicatorColor = c.outlineVariant
            )
        )
    }
    else {
        // Hold to talk: pressing starts voice input, releasing ends it
        val gestureModifier = if (!loading) {
            // Remembered with both press callbacks as keys, so a new gesture lambda is built only
            // when one of them changes.
            val voiceGesture = remember<suspend PointerInputScope.() -> Unit>(onVoicePressStart, onVoicePressEnd) {
                {
                    // tryAwaitRelease suspends until the pointer is released or the press is
                    // cancelled, and onVoicePressEnd runs in both cases; it does not run if the
                    // coroutine itself is cancelled while waiting.
                    detectTapGestures(onPress = {
                        onVoicePressStart()
                        tryAwaitRelease()
                        onVoicePressEnd()
                    })
                }
            }
            Modifier.pointerInput(Unit, voiceGesture)
        } else {
            // While loading, the plain Modifier adds no pointer handling, so presses on the pad do
            // nothing.
            Modifier
        }
        // The background is a translucent primary container while enabled and a fainter surface
        // variant otherwise, and the gesture modifier is chained after clip and background.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 44.dp, max = 120.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(if (enabled) c.primaryContainer.copy(alpha = 0.65f) else c.surfaceVariant.copy(alpha = 0.45f))
                .then(gestureModifier),
            contentAlignment = Alignment.Center
        ) {
            // enabled picks the content: wave bars with a label chosen by visible, or a mic icon
            // with a fixed prompt.
            if (enabled) Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Indices 0 to 4 map one to one onto the five heights in WaveBarItem.
                repeat(5) { WaveBarItem(it) }
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = if (visible) "松开发送" else "松开完成识别",
                    color = c.primary,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            else Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Outlined.Mic,
                    contentDescription = null,
                    tint = c.onSurfaceVariant
                )
                Text(text = "按住说话", color = c.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
/**
 * Draws one 3 dp wide rounded bar in the primary color, with its height picked from a fixed list
 * by index.
 */
@Composable
fun WaveBarItem(i: Int) {
    val c = MaterialTheme.colorScheme
    val heights = listOf(10.dp, 16.dp, 12.dp, 14.dp, 11.dp)
    // The index wraps modulo the list size; for example, i = 7 gives 7 % 5 = 2, so the bar is 12
    // dp. A negative i gives a negative remainder and throws IndexOutOfBoundsException.
    val h = heights[i % heights.size]
    Box(
        modifier = Modifier
            .width(3.dp)
            .height(h)
            .clip(RoundedCornerShape(2.dp))
            .background(c.primary)
    )
}
