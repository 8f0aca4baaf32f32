/*
 * Syncs main screen state. When the step value is 1, the flag is set to the opposite of whether
 * the chat is in a conversation. settleStepState then runs in every case.
 */
package app.ui.screen

import androidx.compose.runtime.MutableState

internal class MainScreenSyncContinuation(
    private val stepState: androidx.compose.runtime.MutableIntState,
    private val uiState: MutableState<AiChatUiState>,
    private val flagState: MutableState<Boolean>,
    private val secondStepState: androidx.compose.runtime.MutableIntState,
) {
    suspend fun run() {
        val step = stepState.getIntValue()
        if (step == 1) {
            aichat.setBooleanState(flagState, !uiState.value.inConversation)
        }
        settleStepState(stepState, secondStepState, uiState, flagState)
    }
}
