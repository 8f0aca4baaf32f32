/*
 * Two immutable snapshots of the AI chat screen state, both defaulting to an empty, idle chat with
 * no error.
 */
package app.ui.screen

import agent.tools.AgentWorkState
import com.garroro.app.domain.model.AiChatMessage
import com.garroro.app.domain.model.ScriptJsMentionItem
import com.garroro.app.domain.model.AiChatSessionInfo
/**
 * Holds the message list, the busy flags, agent progress, the error and the JS files offered for
 * mentions.
 */
data class SharedAiChatUiState(
    val messages: List<AiChatMessage> = emptyList(),
    val isSending: Boolean = false,
    val isExecutingScript: Boolean = false,
    val agentWork: AgentWorkState = AgentWorkState.Idle,
    val error: String? = null,
    val mentionJsFiles: List<ScriptJsMentionItem> = emptyList()
)

/**
 * Has no mention list but adds sessions, current session id, draft, resume and conversation flags
 * and an optional skill store picker.
 */
data class AiChatUiState(
    val messages: List<AiChatMessage> = emptyList(),
    val isSending: Boolean = false,
    val isExecutingScript: Boolean = false,
    val agentWork: AgentWorkState = AgentWorkState.Idle,
    val canResume: Boolean = false,
    val sessions: List<AiChatSessionInfo> = emptyList(),
    val currentSessionId: String = "",
    val draft: String = "",
    val error: String? = null,
    val inConversation: Boolean = false,
    val skillStorePicker: SkillStorePicker? = null
)
