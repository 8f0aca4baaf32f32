package app.ui.screen

import E7.h0
import com.garroro.app.domain.model.AiChatMessage

internal suspend fun handleUserMessage(
    messages: List<AiChatMessage>,
    chatScroller: D.C_2,
    isGenerating: W.p0_2<Boolean>
) {
    // Act only when the message is from the user and nothing is being generated.
    if (messages.h0() is AiChatMessage.User && !isGenerating.value) {
        chatScroller.j(0, 0)
    }
}
