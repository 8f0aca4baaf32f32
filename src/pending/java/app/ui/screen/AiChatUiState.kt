package app.ui.screen

import agent.tools.AgentWorkState
import com.garroro.app.domain.model.AiChatMessage
import com.garroro.app.domain.model.ScriptJsMentionItem

/**
 * The defaults describe an idle chat: no messages, nothing sending or executing, and no error.
 */
data class SharedAiChatUiState(
    val messages: List<AiChatMessage> = emptyList(),
    val isSending: Boolean = false,
    val isExecutingScript: Boolean = false,
    val agentWork: AgentWorkState = AgentWorkState.Idle,
    val error: String? = null,
    val mentionJsFiles: List<ScriptJsMentionItem> = emptyList()
)
