package com.garroro.app.domain.model

/**
 * One entry of an AI chat transcript. The variants map one-to-one onto the role strings of
 * ai_chat_messages (see AiChatMessageEntity).
 */
sealed class AiChatMessage {
    abstract val id: Long

    /** text is what the user sees; contentForLlm is what the model is sent. */
    data class User(
        override val id: Long,
        val text: String,
        val contentForLlm: String = text,
    ) : AiChatMessage()

    /** reasoningContent is the model's reasoning that came with the answer, if any. */
    data class Assistant(
        override val id: Long,
        val text: String,
        val reasoningContent: String? = null,
    ) : AiChatMessage()

    /** isStreaming is true while reasoning deltas still arrive; agentRound is the tool round. */
    data class Thinking(
        override val id: Long,
        val text: String,
        val isStreaming: Boolean = false,
        val agentRound: Int = 0,
    ) : AiChatMessage()

    data class ExecutionResult(
        override val id: Long,
        val scriptName: String,
        val text: String,
        val isError: Boolean = false,
    ) : AiChatMessage()

    /** assistantSideText is the assistant text that came with the call, if any. */
    data class ToolCall(
        override val id: Long,
        val toolCallId: String,
        val toolName: String,
        val argumentsJson: String,
        val assistantSideText: String? = null,
    ) : AiChatMessage()

    data class ToolResult(
        override val id: Long,
        val toolCallId: String,
        val toolName: String,
        val text: String,
        val isError: Boolean = false,
        val durationMs: Long = 0L,
    ) : AiChatMessage()

    data class CapsuleTask(
        override val id: Long,
        val payload: AiCapsulePayload,
    ) : AiChatMessage()
}
