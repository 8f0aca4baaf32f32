/*
 * Merges the fragments of a streamed chat reply into one message. accept is called once per chunk
 * delta: it appends reasoning, content and tool-call pieces to separate buffers and returns one
 * fragment for live display. buildMessage is called after the stream ends. An instance keeps plain
 * mutable state and serves one stream.
 */
package app.ai

import com.garroro.app.data.remote.dto.DeepSeekMessage
import com.garroro.app.data.remote.dto.DeepSeekStreamDelta
import com.garroro.app.data.remote.dto.DeepSeekToolCall
import com.garroro.app.data.remote.dto.DeepSeekToolCallFunction

internal class DeltaAccumulator {
    private val reasoningBuilder = StringBuilder()
    private val contentBuilder = StringBuilder()

    private data class PartialTool(
        var id: String = "",
        var name: String = "",
        val args: StringBuilder = StringBuilder()
    )

    /**
     * Tool calls are keyed by their stream index, since one call's id, name and arguments can be
     * spread over many chunks.
     */
    private val toolCalls = mutableMapOf<Int, PartialTool>()

    /**
     * Reports at most one piece per delta. Non-empty reasoning wins over content. Every piece of
     * the delta, including tool calls, is still accumulated.
     */
    fun accept(delta: DeepSeekStreamDelta): DeepSeekChatStreamClient.StreamDelta? {
        val reasoning = delta.reasoningContent
        var result: DeepSeekChatStreamClient.StreamDelta? = null
        if (reasoning != null && reasoning.isNotEmpty()) {
            reasoningBuilder.append(reasoning)
            result = DeepSeekChatStreamClient.StreamDelta.ReasoningDelta(reasoning)
        }

        val content = delta.content
        if (content != null && content.isNotEmpty()) {
            contentBuilder.append(content)
            if (result == null) result = DeepSeekChatStreamClient.StreamDelta.ContentDelta(content)
        }

        delta.toolCalls?.forEach { tc ->
            val slot = toolCalls.getOrPut(tc.index) { PartialTool() }
            // id and name are overwritten only when present, while argument fragments are always
            // appended, so a chunk with only arguments extends the existing call.
            if (tc.id != null) slot.id = tc.id
            tc.function?.name?.let { slot.name = it }
            tc.function?.arguments?.let { slot.args.append(it) }
        }

        return result
    }

    fun buildMessage(): DeepSeekChatStreamClient.StreamResult {
        // Sorting by index restores stream order whatever the map's order, and slots with neither
        // id nor name are dropped.
        val toolCallsResult = toolCalls.toSortedMap().values.mapNotNull {
            if (it.id.isBlank() && it.name.isBlank()) return@mapNotNull null
            DeepSeekToolCall(
                id = it.id.ifBlank { "call_${it.name}_${it.args.length}" },
                function = DeepSeekToolCallFunction(
                    name = it.name,
                    arguments = it.args.toString().ifBlank { "{}" }
                )
            )
        }

        val reasoningContent = reasoningBuilder.toString().takeIf { it.isNotEmpty() }
        val message = DeepSeekMessage(
            role = "assistant",
            content = contentBuilder.toString().takeIf { it.isNotBlank() },
            reasoningContent = reasoningContent,
            toolCalls = toolCallsResult.takeIf { it.isNotEmpty() }
        )
        return DeepSeekChatStreamClient.StreamResult(message, reasoningContent)
    }
}
