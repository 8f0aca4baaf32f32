/*
 * Immutable snapshot of a chat session: its messages, current session id, loading, sending and
 * script-execution flags, and an optional error.
 */
package app.ai2

import com.garroro.app.domain.model.AiChatMessage

data class SharedAiChatState(
    val messages: List<AiChatMessage> = emptyList(),
    val currentSessionId: String = "main_default",
    val isLoading: Boolean = false,
    val isSending: Boolean = false,
    val isExecutingScript: Boolean = false,
    val error: String? = null
)
