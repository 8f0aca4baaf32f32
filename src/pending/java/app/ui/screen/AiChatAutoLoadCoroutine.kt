package app.ui.screen

import chat.ChatSession

class AiChatAutoLoadCoroutine(
    val stage: ChatSession?,
    val source: androidx.compose.foundation.lazy.LazyListState,
    val controller: androidx.compose.runtime.MutableState<Boolean>
) {
    suspend fun invokeSuspend() {
        // Scroll back to the first item unless the flag is set
        if (stage != null && !controller.value) {
            source.j(0, 0)
        }
    }
}
