package agent.tools

import com.garroro.app.domain.model.AiChatMessage

/** A single model turn's outcome. [appendedMessages] holds the messages this turn produced;
 *  [error] is the failure, if any, and [canResume] tells whether the turn can be continued. */
data class AgentTurnResult(
    val appendedMessages: List<AiChatMessage>,
    val error: Throwable? = null,
    val canResume: Boolean = false,
)
