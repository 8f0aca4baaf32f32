package agent.memory

import kotlinx.coroutines.flow.Flow

interface AgentMemoryDao {
    /**
     * Methods taking a continuation are suspending calls, so their Object return may be a
     * suspension marker.
     */
    suspend fun insert(entity: AgentMemoryEntity)

    suspend fun getByKeyAndScope(key: String, scope: String): AgentMemoryEntity?

    fun observe(scopes: List<String>): Flow<List<AgentMemoryEntity>>

    suspend fun delete(key: String, scope: String)
}
