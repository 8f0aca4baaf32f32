package com.garroro.app.ui.components

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ClipboardManager
import app.ui.screen.AssistantMessageAction
import app.ui.screen.ChatMessageItem
import com.garroro.app.domain.model.AiCapsulePayload
import com.garroro.app.domain.model.AiChatMessage
import com.garroro.app.ui.chat.AssistantMessageStyle

/**
 * One entry of the chat list, drawn by ChatMessageItem in the given colour scheme. showAvatar puts
 * the assistant header above a non-user message. While isGenerating, tool calls without a result
 * show as running, code blocks can't be run, and every change of the message asks the list to
 * follow it down.
 *
 * Callbacks: onSaveEdit runs a code block (code, name), onMessageAction saves one (code, name),
 * actions sends one to a save target of style; a tap on a tool card hands its tool-call id to
 * onDraftChange (the screen opens that call's detail); a capsule's consent goes to onToggle (flow
 * id, true) or onSelect (flow id, false) and its manual fallback to onCapsuleClick; the "查看记录" chip
 * hands the recorded anchor to onSeek, and the "查看内容" chip of the message named by playback
 * hands playback's text (an app package) to onError, the screen's open-app prompt. isExpanded,
 * expanded and onRename are taken for the screen's call and not read here.
 */
@Composable
fun ChatItemPanel(
    message: AiChatMessage,
    style: AssistantMessageStyle,
    actions: AssistantMessageAction,
    showAvatar: Boolean,
    isGenerating: Boolean,
    colors: ColorScheme,
    toolResults: Map<String, AiChatMessage.ToolResult>,
    isExpanded: Boolean,
    attachmentState: ClipboardManager,
    expanded: Boolean,
    onSaveEdit: (String, String) -> Unit,
    onMessageAction: (String, String) -> Unit,
    onRename: (String, String) -> Unit,
    onToggle: (String, Boolean) -> Unit,
    onSelect: (String, Boolean) -> Unit,
    audioProgressCache: LinkedHashMap<Long, Long>,
    onSeek: (Long) -> Unit,
    playback: Pair<Long, String>?,
    onGeneratingScrollDown: () -> Unit,
    onDraftChange: (String) -> Unit,
    onCapsuleClick: (AiCapsulePayload) -> Unit,
    onError: (String) -> Unit,
) {
    val toolState = remember { mutableStateOf<AiChatMessage?>(null) }
    val capsuleState = remember { mutableStateOf<AiCapsulePayload?>(null) }
    val selectedText = remember { mutableStateOf<String?>(null) }
    // The item writes clicks into these states; each is handed on once and cleared.
    ForwardOnce(toolState) { clicked ->
        val callId = when (clicked) {
            is AiChatMessage.ToolCall -> clicked.toolCallId
            is AiChatMessage.ToolResult -> clicked.toolCallId
            else -> null
        }
        if (callId != null) onDraftChange(callId)
    }
    ForwardOnce(capsuleState, onCapsuleClick)
    ForwardOnce(selectedText, onError)
    if (isGenerating) {
        LaunchedEffect(message) { onGeneratingScrollDown() }
    }
    MaterialTheme(colorScheme = colors) {
        ChatMessageItem(
            0,
            listOf(message),
            if (showAvatar) listOf(message) else emptyList(),
            toolResults,
            isGenerating,
            isGenerating,
            { code, name -> onSaveEdit(code, name.orEmpty()) },
            attachmentState,
            { code, name -> onMessageAction(code, name.orEmpty()) },
            style.saveTargets,
            actions::sendToTarget,
            { _, _ -> onToggle((message as AiChatMessage.CapsuleTask).payload.flowId, true) },
            { _, _ -> onSelect((message as AiChatMessage.CapsuleTask).payload.flowId, false) },
            audioProgressCache,
            playback,
            toolState,
            capsuleState,
            onSeek,
            selectedText,
        )
    }
}

@Composable
private fun <T> ForwardOnce(state: MutableState<T?>, onValue: (T) -> Unit) {
    val value = state.value
    LaunchedEffect(value) {
        if (value != null) {
            state.value = null
            onValue(value)
        }
    }
}
