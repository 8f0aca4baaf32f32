package app.license2

import com.garroro.app.domain.model.AiChatMessage
import com.garroro.app.domain.model.AiChatSessionInfo
import kotlinx.coroutines.flow.Flow

/** Stored AI chat sessions and their messages. */
interface AiChatRepository {
    suspend fun loadMessages(sessionId: String): List<AiChatMessage>

    suspend fun appendMessages(sessionId: String, scope: AiChatScope, messages: List<AiChatMessage>)

    suspend fun insertCapsule(task: AiChatMessage.CapsuleTask, sessionId: String, scope: AiChatScope): Long

    suspend fun updateCapsule(task: AiChatMessage.CapsuleTask, sessionId: String, scope: AiChatScope)

    fun observeSessions(): Flow<List<AiChatSessionInfo>>

    suspend fun getRecentMainSessions(): List<AiChatSessionInfo>

    suspend fun deleteSession(sessionId: String)

    /** Deletes every message of the session; the session itself stays. */
    suspend fun clearChat(sessionId: String?)

    suspend fun updateSessionTitle(sessionId: String, title: String)
}
