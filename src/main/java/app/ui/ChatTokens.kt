package app.ui

import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garroro.app.domain.model.AiChatMessage

// Colours and sizes the chat message parts (tool rows, markdown, model sheets) share.

val HintTextColor = Color(0xFF8E8E93)
val MutedTextColor = Color(0xFF8E8E93)
val SecondaryTextColor = Color(0xFF8E8E93)
val SuccessColor = Color(0xFF34C759)
val ErrorColor = Color(0xFFFF3B30)
val WarningColor = Color(0xFFFF9500)
val ThinkingColor = Color(0xFF007AFF)
val DividerColor = Color(0x1F3C3C43)
val CardBackgroundLight = Color(0xFFF2F2F7)
val CardBackgroundDark = Color(0xFF2C2C2E)
val CardBorderColor = Color(0x1F3C3C43)

/** Widest a tool-call row or a chat bubble gets. */
val ToolChipMaxWidth = 320.dp
val MaxBubbleWidth = 320.dp

/** Colours of the markdown renderer: task marks, quote bar, code blocks, inline code, links. */
object PaletteColors {
    val Green = Color(0xFF34C759)
    val Red = Color(0xFFFF3B30)
    val QuoteBar = Color(0xFF8E8E93)
    val CodeBackground = Color(0xFF1E1E1E)
    val CodeLabel = Color(0x99FFFFFF)
    val CodeText = Color(0xFFD4D4D4)
    val InlineCode = Color(0xFFD63384)
    val Link = Color(0xFF007AFF)
}

/** Output of a script run: monospace, in the error colour when the run failed. */
@Composable
fun ExecutionTextRenderer(msg: AiChatMessage.ExecutionResult) {
    Text(
        msg.text,
        color = if (msg.isError) MaterialTheme.colorScheme.onErrorContainer else MaterialTheme.colorScheme.onSecondaryContainer,
        fontSize = 12.sp,
        fontFamily = FontFamily.Monospace,
    )
}

/** Widest an AI task capsule card gets. */
val CapsuleMaxWidth = 320.dp
