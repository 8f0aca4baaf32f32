/*
 * Shows the assistant name, read from one state holder, through the snackbar host, then clears
 * inConversation in the chat controller's own state.
 */
package app.ui.screen

import kotlinx.coroutines.flow.update

class AssistantNameCoroutine(
    val assistantTarget: androidx.compose.runtime.MutableState<AiChatUiState>,
    val snackbarHost: androidx.compose.material3.SnackbarHostState,
    val chatState: ChatController
) {
    suspend fun invokeSuspend() {
        // A null inConversation skips both the message and the clear.
        val name = assistantTarget.value.inConversation ?: return
        val message = "助手: $name"
        val controller = chatState
        androidx.compose.material3.SnackbarHostState.b(snackbarHost, message)
        controller.state.update { state ->
            state.copy(inConversation = null)
        }
    }
}
