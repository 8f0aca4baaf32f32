/*
 * Resumes a stopped AI chat turn under a fresh session generation number, after marking the screen
 * state as sending and waiting on the model.
 */
package app.ui.screen

import android.util.Log
import agent.tools.AgentWorkState
import kotlinx.coroutines.flow.update

internal class AiChatResumeCoroutine(
    private val viewModel: AiChatViewModel,
) {

    suspend fun run() {
        val generation = viewModel.sessionGeneration.incrementAndGet()
        // The state is set before runTurn so that resume stays disabled and any old error is
        // cleared while the turn runs.
        viewModel.stateFlow.update { currentState ->
            currentState.copy(
                isSending = true,
                agentWork = AgentWorkState(isActive = true, state = AgentWorkState.WorkState.WaitingLlm),
                canResume = false,
                error = null,
            )
        }
        Log.d("AiChatViewModel", "resume start: turn=$generation")
        viewModel.runTurn(generation)
    }
}
