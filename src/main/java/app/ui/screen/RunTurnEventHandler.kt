/*
 * Turns one agent event into a chat patch and merges it into the owner's state flow. Progress and
 * failed turn-finished events first write to the shared `SessionStatusStore`. The finished patch
 * then reads the session back from that store, so the write must come first. A null patch field
 * keeps the current value.
 */
package app.ui.screen

import agent.tools.AgentEvent
import agent.tools.AgentWorkState
import agent.tools.SessionStatusStore
import app.ai2.Patch as ChatPatch
import kotlinx.coroutines.flow.update

class RunTurnEventHandler(
    private val event: AgentEvent,
    private val owner: AiChatViewModel
) {
    suspend fun handle() {
        val sessionId = owner.sessionId
        val patch = when (event) {
            is AgentEvent.Progress -> {
                SessionStatusStore.updateSession(sessionId, event.work)
                ChatPatch(agentWork = event.work, isSending = event.work.isActive)
            }
            is AgentEvent.MessageAppended -> ChatPatch(messageToAppend = event.message)
            is AgentEvent.MessageUpdated -> ChatPatch(messageToAppend = event.message, replaceById = true)
            is AgentEvent.TurnFinished -> {
                if (event.result.error != null) {
                    // Keeps the session's original start time, or 0 when the store has no entry
                    // for this session.
                    val elapsed = SessionStatusStore.sessionStates.value[sessionId]?.startedAt ?: 0L
                    SessionStatusStore.updateSession(sessionId, AgentWorkState(
                        isActive = false,
                        state = AgentWorkState.WorkState.Error,
                        text = event.result.error?.message ?: "Agent 失败",
                        startedAt = elapsed
                    ))
                }
                // `agentWork` is read back from the store, so a failed turn carries the Error
                // state just written. A successful turn carries whatever the last Progress stored.
                ChatPatch(
                    isSending = false,
                    agentWork = SessionStatusStore.sessionStates.value[sessionId],
                    error = event.result.error?.message,
                    clearError = event.result.error == null
                )
            }
        }
        // Appends or replaces messages, capped to the newest 10000. Example: with 10000 messages
        // held, appending drops the oldest one.
        owner.stateFlow.update { current -> current.run { copy(
            messages = patch.messageToAppend?.let { message ->
                if (patch.replaceById) {
                    // If `replaceById` finds no message with that id, the message is appended like
                    // a new one.
                    val idx = messages.indexOfFirst { it.id == message.id }
                    if (idx >= 0) {
                        messages.toMutableList().also { it[idx] = message }.takeLast(10000)
                    } else {
                        (messages + message).takeLast(10000)
                    }
                } else {
                    (messages + message).takeLast(10000)
                }
            } ?: messages,
            agentWork = patch.agentWork ?: agentWork,
            isSending = patch.isSending ?: isSending,
            error = if (patch.clearError) null else patch.error ?: error
        ) } }
    }
}
