/*
 * Scrolls the chat list to item zero when the newest message is the user's and nothing is
 * generating.
 */
package app.ui.screen

import com.garroro.app.domain.model.AiChatMessage

internal suspend fun handleUserMessage(
    messages: List<AiChatMessage>,
    chatScroller: androidx.compose.foundation.lazy.LazyListState,
    isGenerating: androidx.compose.runtime.MutableState<Boolean>
) {
    if (messages.lastOrNull() is AiChatMessage.User && !isGenerating.value) {
        chatScroller.scrollToItem(0, 0)
    }
}
