package agent.tools

/**
 * In-process executor of one agent tool: takes the call's JSON arguments and the chat session id.
 */
fun interface ToolHandler {
    suspend fun execute(argumentsJson: String, sessionId: String): AgentToolOutcome

    /** The registry calls a handler as a function. */
    suspend operator fun invoke(argumentsJson: String, sessionId: String): AgentToolOutcome =
        execute(argumentsJson, sessionId)
}
