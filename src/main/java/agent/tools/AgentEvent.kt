/*
 * Sealed set of events an agent turn reports; `when` over it is exhaustive, and TurnFinished
 * carries the turn's result.
 */
package agent.tools

import com.garroro.app.domain.model.AiChatMessage

/**
 * Agent 一轮对话中上报的事件：消息追加、消息更新、进度与本轮结束。
 */
sealed class AgentEvent {
    data class MessageAppended(val message: AiChatMessage) : AgentEvent()
    data class MessageUpdated(val message: AiChatMessage) : AgentEvent()
    data class Progress(val work: AgentWorkState) : AgentEvent()
    data class TurnFinished(val result: AgentTurnResult) : AgentEvent()
}
