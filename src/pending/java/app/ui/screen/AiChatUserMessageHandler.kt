package app.ui.screen

import E7.h0
import com.garroro.app.domain.model.AiChatMessage

internal suspend fun handleUserMessage(
    messages: List<AiChatMessage>,
    chatScroller: androidx.compose.foundation.lazy.LazyListState,
    isGenerating: androidx.compose.runtime.MutableState<Boolean>
) {
    // Act only when the message is from the user and nothing is being generated.
    if (messages.h0() is AiChatMessage.User && !isGenerating.value) {
        chatScroller.j(0, 0)
    }
}
