/*
 * Publishes an assistant message built from the given timestamp and content through
 * AiChatAssistant.upsertMessage.
 */
package app.ai2

import agent.tools.AgentEvent
import com.garroro.app.domain.model.AiChatMessage

internal class AgentAssistantPublisher(
    private val timestamp: Long,
    private val content: String,
    private val messages: ArrayList<AiChatMessage>,
    private val emitter: suspend (AgentEvent) -> Unit
) {
    suspend operator fun invoke() {
        // A new message is built on each call, so repeated calls hand over equal messages.
        val updated = AiChatMessage.Assistant(timestamp, content)
        AiChatAssistant.upsertMessage(messages, emitter, updated)
    }
}
