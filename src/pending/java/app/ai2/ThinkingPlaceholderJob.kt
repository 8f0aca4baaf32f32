/*
 * Appends a Thinking message with empty text for the given step, with the timestamp as its id,
 * through the shared appendMessage helper, then calls M0_2.z().
 */
package app.ai2

import C.M0_2
import agent.tools.AgentUpdate
import com.garroro.app.domain.model.AiChatMessage

internal class ThinkingPlaceholderJob(
    private val timestamp: Long,
    private val stepIndex: Int,
    private val messages: ArrayList<AiChatMessage>,
    private val onStep: suspend (AgentUpdate) -> Unit,
) {
    suspend fun run() {
        val thinking = AiChatMessage.Thinking(timestamp, "", true, stepIndex)
        AiChatAssistant.appendMessage(messages, onStep, thinking)
        M0_2.z()
    }
}
