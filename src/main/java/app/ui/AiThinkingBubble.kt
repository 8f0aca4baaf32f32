/*
 * Renders a collapsible card for a streamed thinking message: a header row with a spinner or icon,
 * a title, a character count and a chevron, above an animated, scrollable body. The expanded state
 * is remembered per message id and changed by two inputs. The streaming flag opens the card while
 * text arrives and closes it on completion, and header clicks flip it and mark that the user has
 * chosen. While the message streams and the card is open, a second effect keeps the body scrolled
 * to its end as text grows.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import chevrons.CollapsedChevron
import chevrons.ExpandedChevron
import com.garroro.app.domain.model.AiChatMessage
import icons.ThinkingIcon

// 独立思考气泡：流式输出时展开，可点击收起/展开；流式完成后若未手动操作则自动折叠
@Composable
public fun AiThinkingBubble(msg: AiChatMessage.Thinking): Unit {
    val accent = Color(0xFF007AFF);
    // Keyed on the message id so a different message starts fresh, open only if it is still
    // streaming.
    var expanded by remember(msg.id) { mutableStateOf(msg.isStreaming) }
    // Once a header click sets this, the completion effect leaves the user's chosen state alone.
    var userToggled by remember(msg.id) { mutableStateOf(false) }
    // Reruns only when the streaming flag changes; on first composition of a finished message it
    // keeps the card closed unless the user has already toggled it.
    LaunchedEffect(msg.isStreaming) {
        if (msg.isStreaming) { expanded = true; }
        if (!msg.isStreaming && !userToggled) { expanded = false; }
    }
    val scrollState = rememberScrollState()
    // 流式输出且展开时，跟随内容滚动到底部
    LaunchedEffect(msg.text.length, msg.isStreaming, expanded) {
        if (msg.isStreaming && expanded) {
            scrollState.scrollTo(scrollState.maxValue)
        }
    }
    val length = msg.text.length
    // Body text is capped at the first 8000 characters, while the header count still uses the full
    // length.
    val displayText = remember(msg.text) {
        if (length <= 8000) msg.text else msg.text.substring(0, 8000)
    }
    Column (modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .background(accent.copy(alpha = 0.06f), RoundedCornerShape(12.dp))
            .border(0.5.dp, accent.copy(alpha = 0.15f), RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 8.dp), verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
        // Clicking anywhere on the header row toggles the body and records a manual choice.
        Row (modifier = Modifier.fillMaxWidth().clickable {
            val toggled = !expanded; expanded = toggled; userToggled = true
        }, verticalAlignment = Alignment.CenterVertically) {
            val title = "深度思考"
            if (msg.isStreaming) {
                CircularProgressIndicator(modifier = Modifier.size(13.dp),
                        color = accent, strokeWidth = 1.5.dp)
            } else {
                Icon(imageVector = ThinkingIcon, contentDescription = null,
                        modifier = Modifier.size(14.dp), tint = accent)
            }
            Spacer(Modifier.width(6.dp))
            Text(text = title, color = accent, fontSize = 13.sp, fontWeight = FontWeight.Medium)
            Spacer(Modifier.weight(1f))
            // Integer division rounds down, so 2500 characters shows 2K and 999 shows 999.
            val countLabel = if (length >= 1000) {
                "${length / 1000}K"
            } else length.toString()
            Text(text = countLabel, color = accent.copy(alpha = 0.6f),
                    fontSize = 11.sp, fontFamily = FontFamily.Monospace)
            Spacer(Modifier.width(4.dp))
            Icon(imageVector = if (expanded) ExpandedChevron else CollapsedChevron, contentDescription = null,
                    modifier = Modifier.size(14.dp), tint = accent.copy(alpha = 0.5f))
        }
        AnimatedVisibility(visible = expanded, enter = expandVertically(), exit = shrinkVertically()) {
            // Height is capped at 300 dp; past that the content scrolls using the same state the
            // follow effect drives.
            Column (modifier = Modifier.padding(top = 8.dp).heightIn(max = 300.dp)
                    .verticalScroll(scrollState)) {
                // Empty or whitespace-only text shows a placeholder instead.
                val text = if (displayText.isBlank()) {
                    "思考中…"
                } else displayText
                Text(text = text, color = MaterialTheme.colorScheme.onSurfaceVariant,
                        lineHeight = 18.sp, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
