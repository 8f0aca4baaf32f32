package app.ui.screen

import kotlinx.coroutines.flow.update

class AssistantNameCoroutine(
    val assistantTarget: W.p0_2<AiChatUiState2>,
    val snackbarHost: T.h5_2,
    val chatState: ChatController
) {
    suspend fun invokeSuspend() {
        // Nothing happens when inConversation is null. Otherwise the message goes to snackbarHost,
        // then inConversation is cleared in chatState.
        val name = assistantTarget.value.inConversation ?: return
        val message = "助手: $name"
        val controller = chatState
        T.h5_2.b(snackbarHost, message)
        controller.state.update { state ->
            state.copy(inConversation = null)
        }
    }
}
