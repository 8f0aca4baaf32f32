/*
 * Renders one chat entry, taken by position from messages, as a card chosen by its message type,
 * and adds optional chips beneath it. The entry's position is looked up again by id in
 * messageList, and the element before it there decides whether an assistant header starts the
 * block. Clicks and inputs leave through the callbacks or by writing the shared MutableState
 * holders for the active tool, capsule input and selected text, which the caller observes. Apart
 * from remembered action objects, nothing is kept here.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import aichat.toolStatusOf
import app.ui.AiCapsuleCard
import app.ui.AiThinkingBubble
import app.ui.AssistantHeader
import app.ui.AssistantMessage
import app.ui.AssistantSideText
import app.ui.ExecutionResultCard
import app.ui.ToolCallCard
import app.ui.UserMessageBubble
import com.garroro.app.domain.model.AiCapsulePayload
import com.garroro.app.domain.model.AiChatMessage

@Composable
internal fun ChatMessageItem(
    index: Int,
    messages: List<AiChatMessage>,
    messageList: List<AiChatMessage>,
    toolResultsById: Map<String, AiChatMessage.ToolResult>,
    showToolStatus: Boolean,
    showCodeBlocks: Boolean,
    onRunCode: (String, String?) -> Unit,
    clipboard: androidx.compose.ui.platform.ClipboardManager,
    onSaveCode: (String, String?) -> Unit,
    expandedIds: Set<String>,
    onToggle: (String, String) -> Unit,
    onCapsuleAction: (Long, String) -> Unit,
    onCapsuleDismiss: (Long, String) -> Unit,
    durationsByMessageId: LinkedHashMap<Long, Long>,
    pendingAction: Pair<Long, String>?,
    activeToolState: MutableState<AiChatMessage?>,
    capsuleInputState: MutableState<AiCapsulePayload?>,
    onOpenDuration: (Long) -> Unit,
    selectedTextState: MutableState<String?>,
) {
    val message = messages[index]
    // The lookup is by id, not by index, because the position in messageList can differ from
    // index. If the id is absent, this is -1, previousMessage becomes null and no header is shown.
    val messageIndex = messageList.indexOfFirst { it.id == message.id }
    val previousMessage = messageList.getOrNull(messageIndex - 1)
    // 只在一轮助手回复的第一条消息上方显示头部
    val showHeader =
        message !is AiChatMessage.User &&
        message !is AiChatMessage.ExecutionResult &&
        (messageIndex == 0 || previousMessage is AiChatMessage.User)
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        if (showHeader) {
            AssistantHeader()
        }
        when (message) {
            is AiChatMessage.User -> UserMessageBubble(message.text)
            is AiChatMessage.Thinking -> {
                AiThinkingBubble(message)
            }

            is AiChatMessage.ToolCall -> {
                // Optional text the assistant sent alongside the tool call is shown above the
                // card.
                val leadingText = message.assistantSideText
                if (leadingText != null) {
                    AssistantSideText(leadingText)
                }
                // A call with no matching result yet gets null here. toolStatusOf takes that null
                // together with showToolStatus to pick the card's status.
                val result = toolResultsById[message.toolCallId]
                ToolCallCard(
                    message.toolName,
                    message.argumentsJson,
                    result,
                    toolStatusOf(result, showToolStatus),
                    { activeToolState.value = message },
                )
            }

            is AiChatMessage.ToolResult -> ToolCallCard(
                message.toolName,
                null,
                message,
                toolStatusOf(message, showToolStatus),
                { activeToolState.value = message },
            )

            is AiChatMessage.Assistant -> AssistantMessage(
                message.text,
                showCodeBlocks,
                { code -> onRunCode(code, null) },
                remember(clipboard, message) { SendAssistantMessageAction(clipboard, message) },
                { code -> onSaveCode(code, null) },
                expandedIds,
                onToggle,
            )

            is AiChatMessage.ExecutionResult -> ExecutionResultCard(message)
            is AiChatMessage.CapsuleTask -> AiCapsuleCard(
                message.payload,
                remember(message, onCapsuleAction, onCapsuleDismiss) {
                    // The handler is remembered per message and callback pair, so it is rebuilt
                    // only when one of them changes. The clipboard action above is keyed the same
                    // way.
                    CapsuleTaskActionHandler(message, onCapsuleAction, onCapsuleDismiss)
                },
                { value -> capsuleInputState.value = value },
            )
        }
        // The chip appears only for ids present in the map. Clicking it passes the stored duration
        // value, not the message id, to onOpenDuration.
        durationsByMessageId[message.id]?.let { duration ->
            AssistChip(
                onClick = { onOpenDuration(duration) },
                label = { Text("查看记录") },
            )
        }
        // Only the message whose id equals the pair's first element gets this chip. Clicking it
        // puts the pair's text into selectedTextState.
        pendingAction?.takeIf { it.first == message.id }?.let { action ->
            val text = action.second
            AssistChip(
                onClick = { selectedTextState.value = text },
                label = { Text("查看内容") },
            )
        }
    }
}
