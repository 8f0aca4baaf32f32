package agent.memory

/**
 * Key/value memory entry of the agent, kept per scope.
 */
data class AgentMemoryEntity(
    val key: String,
    val value: String,
    val scope: String,
    val updatedAt: Long
)
