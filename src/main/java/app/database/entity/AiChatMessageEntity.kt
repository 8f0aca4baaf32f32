/*
 * Maps each kind of in-memory chat message to one flat Room row in ai_chat_messages, tagged by a
 * role string. Message kinds with fields that have no column of their own store them in the shared
 * text, contentForLlm and scriptName columns, so what a column holds depends on the row's role.
 * Every row is stamped with the current wall-clock time at conversion and with source "main".
 */
package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.garroro.app.domain.model.AiCapsuleCodec
import com.garroro.app.domain.model.AiChatMessage

/**
 * 单条消息（session 下）。
 */
@Entity(tableName = "ai_chat_messages")
data class AiChatMessageEntity(
    @PrimaryKey(autoGenerate = true) @JvmField val id: Long,
    @JvmField val sessionId: String,
    @JvmField val role: String,
    @JvmField val text: String,
    @JvmField val contentForLlm: String?,
    @JvmField val scriptName: String?,
    @JvmField val isError: Boolean?,
    @JvmField val timestamp: Long,
    @JvmField val source: String
) {
    /**
     * Conversion lives in the companion so a row can be built without an instance. The id is
     * copied from the message, while sessionId is supplied by the caller rather than read from the
     * message.
     */
    companion object {
        /**
         * The when expression has one branch per subtype and no else, so it compiles only if these
         * branches cover every subtype of the sealed type. timestamp is the time of this call, not
         * of the message, so converting the same message twice gives different timestamps.
         * Thinking stores agentRound as a decimal string only when it is positive: round 3 gives
         * "3", and round 0 gives null. CapsuleTask keeps a readable line in text and the encoded
         * payload in contentForLlm. Both tool kinds keep the tool name in scriptName.
         */
        fun fromMessage(msg: AiChatMessage, sessionId: String): AiChatMessageEntity = when (msg) {
            is AiChatMessage.User -> AiChatMessageEntity(
                id = msg.id,
                sessionId = sessionId,
                role = "user",
                text = msg.text,
                contentForLlm = msg.contentForLlm,
                scriptName = null,
                isError = null,
                timestamp = System.currentTimeMillis(),
                source = "main"
            )
            is AiChatMessage.Assistant -> AiChatMessageEntity(
                id = msg.id,
                sessionId = sessionId,
                role = "assistant",
                text = msg.text,
                contentForLlm = null,
                scriptName = null,
                isError = null,
                timestamp = System.currentTimeMillis(),
                source = "main"
            )
            is AiChatMessage.ExecutionResult -> AiChatMessageEntity(
                id = msg.id,
                sessionId = sessionId,
                role = "execution",
                text = msg.text,
                contentForLlm = null,
                scriptName = msg.scriptName,
                isError = msg.isError,
                timestamp = System.currentTimeMillis(),
                source = "main"
            )
            is AiChatMessage.ToolCall -> AiChatMessageEntity(
                id = msg.id,
                sessionId = sessionId,
                role = "tool_call",
                text = msg.toolCallId,   // 复用 text 列存 toolCallId
                contentForLlm = msg.argumentsJson,   // 复用 contentForLlm 列存 args
                scriptName = msg.toolName,
                isError = null,
                timestamp = System.currentTimeMillis(),
                source = "main"
            )
            is AiChatMessage.ToolResult -> AiChatMessageEntity(
                id = msg.id,
                sessionId = sessionId,
                role = "tool_result",
                text = msg.text,
                contentForLlm = msg.toolCallId,   // 复用 contentForLlm 列存 toolCallId
                scriptName = msg.toolName,
                isError = msg.isError,
                timestamp = System.currentTimeMillis(),
                source = "main"
            )
            is AiChatMessage.Thinking -> AiChatMessageEntity(
                id = msg.id,
                sessionId = sessionId,
                role = "thinking",
                text = msg.text,
                contentForLlm = if (msg.agentRound > 0) msg.agentRound.toString() else null,
                scriptName = null,
                isError = null,
                timestamp = System.currentTimeMillis(),
                source = "main"
            )
            is AiChatMessage.CapsuleTask -> AiChatMessageEntity(
                id = msg.id,
                sessionId = sessionId,
                role = "capsule_task",
                text = AiCapsuleCodec.humanLine(msg.payload),
                contentForLlm = AiCapsuleCodec.encode(msg.payload),
                scriptName = null,
                isError = null,
                timestamp = System.currentTimeMillis(),
                source = "main"
            )
        }
    }
}
