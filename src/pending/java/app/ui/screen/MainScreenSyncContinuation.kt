package app.ui.screen

import androidx.compose.runtime.MutableState

internal class MainScreenSyncContinuation(
    private val stepState: W.m0_2,
    private val uiState: MutableState<AiChatUiState2>,
    private val flagState: MutableState<Boolean>,
    private val secondStepState: W.m0_2,
) {
    suspend fun run() {
        val step = stepState.m()
        // Only step 1 sets the flag, to the inverse of inConversation; settling runs for every
        // step.
        if (step == 1) {
            setBooleanState(flagState, !uiState.value.inConversation)
        }
        settleStepState(stepState, secondStepState, uiState, flagState)
    }
}
