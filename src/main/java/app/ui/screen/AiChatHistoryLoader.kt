/*
 * Restores saved messages for a chat into the view model's state, and moves the message id counter
 * past them, only when messages exist and the chat is still the current session.
 */
package app.ui.screen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

private class AiChatHistoryLoader(
    private val scope: CoroutineScope,
    private val viewModel: AiChatViewModel,
    private val chatId: String,
) {
    suspend fun load() {
        // A failed load becomes an empty list, which leaves state and counter untouched.
        val saved = runCatching { viewModel.aiChatRepository.loadMessages(chatId) }
            .getOrDefault(emptyList())
        if (saved.isNotEmpty() && viewModel.sessionId == chatId) {
            // Saved ids 3 and 7 give a next id of 8.
            val nextId = (saved.maxOfOrNull { it.id } ?: 0L) + 1L
            viewModel.messageIdCounter.set(nextId)
            viewModel.stateFlow.update {
                it.copy(messages = saved)
            }
        }
    }
}
