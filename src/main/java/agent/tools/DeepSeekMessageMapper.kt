package agent.tools

import com.garroro.app.data.remote.dto.DeepSeekMessage
import com.garroro.app.data.remote.dto.DeepSeekToolCall
import com.garroro.app.data.remote.dto.DeepSeekToolCallFunction
import com.garroro.app.domain.model.AiChatMessage

/**
 * Rebuilds the OpenAI/DeepSeek messages array from the [AiChatMessage] history.
 *
 * - Pending tool calls are emitted as one assistant(tool_calls) message right before their tool results.
 * - `role=tool` needs a matching tool_call_id that has not been answered yet.
 * - User / ExecutionResult messages and the end of the history drop any unanswered
 *   in-flight tool-call sequence.
 */
internal object DeepSeekMessageMapper {
    fun toDeepSeekMessages(messages: List<AiChatMessage>): ArrayList<DeepSeekMessage> {
        val result = ArrayList<DeepSeekMessage>(messages.size + 4)
        val pendingToolCalls = ArrayList<AiChatMessage.ToolCall>()
        var pendingAssistantContent: String? = null
        /** Thinking captured for the pending tool calls; attached to the synthetic
         *  assistant message. */
        var pendingAssistantReasoning: String? = null

        fun flushToolCalls() {
            if (pendingToolCalls.isEmpty()) return
            val reasoningToPersist =
                pendingAssistantReasoning?.takeIf { it.isNotBlank() }
            result += DeepSeekMessage(
                role = "assistant",
                content = pendingAssistantContent?.takeIf { it.isNotBlank() },
                reasoningContent = reasoningToPersist,
                toolCalls = pendingToolCalls.map { call ->
                    DeepSeekToolCall(
                        id = call.toolCallId,
                        function = DeepSeekToolCallFunction(
                            name = call.toolName,
                            arguments = call.argumentsJson,
                        ),
                    )
                },
            )
            pendingToolCalls.clear()
            pendingAssistantContent = null
            pendingAssistantReasoning = null
        }

        // A role=user message must not sit between assistant(tool_calls) and its tool
        // results. Drop any in-flight tool-call sequence that was never answered.
        fun dropStalePendingToolCalls() {
            if (pendingToolCalls.isNotEmpty()) {
                pendingToolCalls.clear()
                pendingAssistantContent = null
                pendingAssistantReasoning = null
            } else {
                flushToolCalls()
            }
        }

        for ((index, message) in messages.withIndex()) {
            when (message) {
                is AiChatMessage.User -> {
                    dropStalePendingToolCalls()
                    result += DeepSeekMessage(role = "user", content = message.contentForLlm)
                }
                is AiChatMessage.Assistant -> {
                    // Look ahead only up to the next User or ExecutionResult, because those drop
                    // pending calls. Assistant text followed by tool calls in that window becomes
                    // the content of the synthetic tool_calls message rather than a separate
                    // message.
                    val hasFollowingToolCalls = messages.subList(index + 1, messages.size)
                        .takeWhile { it !is AiChatMessage.User && it !is AiChatMessage.ExecutionResult }
                        .any { it is AiChatMessage.ToolCall }
                    if (hasFollowingToolCalls) {
                        // Blank text keeps earlier pending content: "A" followed by a blank
                        // message still yields "A".
                        pendingAssistantContent = message.text.ifBlank {
                            pendingAssistantContent.orEmpty()
                        }
                    } else {
                        flushToolCalls()
                        result += DeepSeekMessage(role = "assistant", content = message.text)
                    }
                }
                is AiChatMessage.ToolCall -> {
                    // A null side text leaves pending content untouched, and a blank one keeps the
                    // previous content.
                    message.assistantSideText?.let {
                        pendingAssistantContent = it.ifBlank { pendingAssistantContent.orEmpty() }
                    }
                    pendingToolCalls += message
                }
                is AiChatMessage.ToolResult -> {
                    // Only the first result of a batch sees pending calls. Later results in the
                    // same batch land here and are matched against the assistant message that
                    // flush just emitted.
                    if (pendingToolCalls.isEmpty()) {
                        // No pending calls: keep the result only if an earlier assistant message
                        // issued this call and no tool result answers it yet.
                        val idx = result.indexOfLast { existing ->
                            existing.role == "assistant" &&
                                existing.toolCalls?.any { it.id == message.toolCallId } == true
                        }
                        // The result is skipped when no emitted assistant message issued this id,
                        // for example because its call was dropped as stale.
                        if (idx < 0) continue
                        val alreadyAnswered = result.subList(idx + 1, result.size).any { existing ->
                            existing.role == "tool" && existing.toolCallId == message.toolCallId
                        }
                        // A repeated result for the same id is skipped, so only the first one is
                        // sent.
                        if (alreadyAnswered) continue
                    } else {
                        // The flush puts assistant(tool_calls) directly before its first tool
                        // result.
                        flushToolCalls()
                    }
                    result += DeepSeekMessage(
                        role = "tool",
                        content = message.text,
                        toolCallId = message.toolCallId,
                    )
                }
                is AiChatMessage.Thinking -> {
                    // Keep only the latest thinking snapshot; it is copied onto the
                    // assistant tool_calls message when the pending tool calls are flushed.
                    if (message.text.isNotBlank()) {
                        // A later non-blank snapshot overwrites an earlier one, and blank
                        // snapshots never clear it.
                        pendingAssistantReasoning = message.text
                    }
                }
                is AiChatMessage.CapsuleTask -> {
                    // UI-only capsule record; never sent to the model.
                }
                is AiChatMessage.ExecutionResult -> {
                    dropStalePendingToolCalls()
                    val statusTag = buildString {
                        append("[本机执行 · ${message.scriptName}")
                        if (message.isError) append(" · 失败")
                        append("]")
                    }
                    val body = "$statusTag\n${message.text}"
                    // Local execution output goes to the model as a user message, prefixed by a
                    // tag with the script name and a failure marker when isError is set.
                    result += DeepSeekMessage(role = "user", content = body)
                }
            }
        }
        // Calls still unanswered at the end of the history are dropped, so the request never ends
        // with unmatched tool_calls.
        dropStalePendingToolCalls()
        return result
    }
}
