/*
 * Publishes one prebuilt assistant message into the shared message list and emitter, then pauses
 * through yieldToUi.
 */
package app.ai2

import agent.tools.AgentEvent
import com.garroro.app.domain.model.AiChatMessage
import pacing.yieldToUi

internal class AgentContentPublisher(
    private val assistantMessage: AiChatMessage.Assistant,
    private val messages: ArrayList<AiChatMessage>,
    private val emitter: suspend (AgentEvent) -> Unit
) {
    suspend operator fun invoke() {
        AiChatAssistant.upsertMessage(messages, emitter, assistantMessage)

        // The pause comes after the upsert, so each published content update is followed by a
        // yield.
        yieldToUi()
    }
}
