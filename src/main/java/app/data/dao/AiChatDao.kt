package app.data.dao

import app.database.entity.AiChatSessionEntity
import kotlinx.coroutines.flow.Flow

/**
 * Session-level chat operations. Results arrive through the continuations, while observeSessions
 * returns a Flow instead.
 */
interface AiChatDao {
    fun observeSessions(): Flow<List<AiChatSessionEntity>>

    suspend fun insertSession(session: AiChatSessionEntity)

    suspend fun updateSession(session: AiChatSessionEntity)

    suspend fun deleteSession(sessionId: String)

    suspend fun findSession(sessionId: String): AiChatSessionEntity?
}
