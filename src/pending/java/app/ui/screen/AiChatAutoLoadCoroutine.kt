package app.ui.screen

import chat.ChatSession

class AiChatAutoLoadCoroutine(
    val stage: ChatSession?,
    val source: D.C_2,
    val controller: W.p0_2<Boolean>
) {
    suspend fun invokeSuspend() {
        // Scroll back to the first item unless the flag is set
        if (stage != null && !controller.value) {
            source.j(0, 0)
        }
    }
}
