package app.ui.screen

import agent.tools.AgentWorkState
import com.garroro.app.domain.model.AiChatMessage
import com.garroro.app.domain.model.AiChatSessionInfo

/**
 * Every field has a default, so AiChatUiState() is the idle empty state with no error.
 */
data class AiChatUiState(
    val messages: List<AiChatMessage> = emptyList(),
    val isSending: Boolean = false,
    val isExecutingScript: Boolean = false,
    val agentWork: AgentWorkState = AgentWorkState.IDLE,
    val canResume: Boolean = false,
    val sessions: List<AiChatSessionInfo> = emptyList(),
    val currentSessionId: String = "",
    val draft: String = "",
    val error: String? = null,
    val inConversation: Boolean = false,
    val skillStorePicker: SkillStorePicker? = null
)
