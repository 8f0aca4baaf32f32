package app.data.dao

import app.database.entity.AiChatMessageEntity

/**
 * Chat messages keyed by sessionId; deleteSessionMessages and getMessages each act on one session
 * at a time.
 */
interface ChatDao {
    suspend fun deleteSessionMessages(sessionId: String)

    suspend fun insertMessage(message: AiChatMessageEntity): Long

    suspend fun getMessages(sessionId: String): List<AiChatMessageEntity>

    suspend fun insertMessages(messages: List<AiChatMessageEntity>)
}
