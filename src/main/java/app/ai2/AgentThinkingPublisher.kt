/*
 * Publishes one prebuilt thinking message into the shared message list and emitter, then pauses
 * through yieldToUi.
 */
package app.ai2

import agent.tools.AgentEvent
import com.garroro.app.domain.model.AiChatMessage
import pacing.yieldToUi

internal class AgentThinkingPublisher(
    private val thinkingMessage: AiChatMessage.Thinking,
    private val messages: ArrayList<AiChatMessage>,
    private val emitter: suspend (AgentEvent) -> Unit
) {
    suspend operator fun invoke() {
        AiChatAssistant.upsertMessage(messages, emitter, thinkingMessage)

        // The pause comes after the upsert, so each thinking update is followed by a yield.
        yieldToUi()
    }
}
