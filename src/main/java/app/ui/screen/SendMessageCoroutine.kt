/*
 * Sends one user chat turn: it takes a new generation number, resolves script mentions in the
 * text, appends the user message to the chat state, persists it and then runs the turn with that
 * generation.
 */
package app.ui.screen

import android.util.Log
import agent.tools.AgentWorkState
import com.garroro.app.domain.model.AiChatMessage
import kotlinx.coroutines.CoroutineScope

class SendMessageCoroutine(
    val viewModel: AiChatViewModel,
    val text: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Incremented before any other step; the value is passed to runTurn at the end.
        val generation = viewModel.sessionGeneration.incrementAndGet()

        val resolution = viewModel.resolveScriptMentionsUseCase.resolveMentions(
            userText = text,
            sessionId = viewModel.sessionId,
        )

        // Resolution warnings follow the resolved text after a blank line, inside full-width
        // parentheses and joined with full-width semicolons; trim then removes outer whitespace.
        val llmContent = buildString {
            append(resolution.contentForLlm)
            if (resolution.warnings.isNotEmpty()) {
                append("\n\n（引用解析：")
                append(resolution.warnings.joinToString("；"))
                append("）")
            }
        }.trim()

        // The message keeps both the raw text and the resolved content built above.
        val userMessage = AiChatMessage.User(
            id = viewModel.messageIdCounter.incrementAndGet(),
            text = text,
            contentForLlm = llmContent,
        )
        while (true) {
            val prev = viewModel.stateFlow.value
            // Retries until the append is applied to the latest state; the same update turns
            // sending on and resets script execution, agent work and error.
            if (viewModel.stateFlow.compareAndSet(
                    prev,
                    prev.copy(
                        messages = prev.messages + userMessage,
                        isSending = true,
                        isExecutingScript = false,
                        agentWork = AgentWorkState.Idle,
                        error = null,
                    ),
                )
            ) break
        }

        Log.d("AiChatViewModel", "sendMessage start: turn=$generation, chars=${text.length}")
        // Persisted before runTurn is called, so the user message is stored before the turn
        // starts.
        viewModel.persist(listOf(userMessage))
        viewModel.runTurn(generation)
    }
}
