package agent.memory

import androidx.room.Entity

/**
 * Key/value memory entry of the agent, kept per scope.
 */
@Entity(tableName = "agent_memory", primaryKeys = ["key", "scope"])
data class AgentMemoryEntity(
    val key: String,
    val value: String,
    val scope: String,
    val updatedAt: Long
)
