/*
 * Bundles optional chat-state changes; every field defaults to null or false, so callers set only
 * what they carry.
 */
package app.ai2

import agent.tools.AgentWorkState
import com.garroro.app.domain.model.AiChatMessage

internal data class Patch(
    val messageToAppend: AiChatMessage? = null,
    val replaceById: Boolean = false,
    val agentWork: AgentWorkState? = null,
    val isSending: Boolean? = null,
    val error: String? = null,
    val clearError: Boolean = false,
)
