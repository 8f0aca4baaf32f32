/*
 * Reads and writes AI chat history, turning stored message rows into typed chat messages and
 * keeping a per-session summary row (title, timestamps, message count) in step with them. Messages
 * go through messageStore and summaries through sessionStore. appendMessages writes the rows first
 * and then calls upsertSessionMeta, which creates or updates the summary. Capsule inserts and
 * updates write only message rows and leave the summary's count unchanged. Session lists come from
 * sessionStore's observed flow wrapped in SessionInfoFlow.
 */
package app.license

import app.data.dao.AiChatDao
import app.data.dao.ChatDao
import app.database.entity.AiChatMessageEntity
import app.database.entity.AiChatSessionEntity
import app.license2.AiChatRepository
import app.license2.AiChatScope
import com.garroro.app.domain.model.AiCapsuleCodec
import com.garroro.app.domain.model.AiChatMessage
import com.garroro.app.domain.model.AiChatSessionInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class ChatSessionRepositoryImpl(
    private val messageStore: ChatDao,
    private val sessionStore: AiChatDao
) : AiChatRepository {

    override suspend fun loadMessages(sessionId: String): List<AiChatMessage> {
        // Each row's role string selects the message type. Any role not listed, including a
        // misspelled one, falls through to a plain Assistant message, so old or unknown rows still
        // load.
        return messageStore.getMessages(sessionId).map { entity ->
            when (entity.role) {
                "user" -> AiChatMessage.User(
                    id = entity.id,
                    text = entity.text,
                    contentForLlm = entity.contentForLlm ?: entity.text
                )
                "assistant" -> AiChatMessage.Assistant(
                    id = entity.id,
                    text = entity.text
                )
                "thinking" -> AiChatMessage.Thinking(
                    id = entity.id,
                    text = entity.text,
                    isStreaming = false,
                    agentRound = entity.contentForLlm?.toIntOrNull() ?: 0
                )
                "execution" -> AiChatMessage.ExecutionResult(
                    id = entity.id,
                    scriptName = entity.scriptName ?: "脚本",
                    text = entity.text,
                    isError = entity.isError ?: false
                )
                "tool_call" -> AiChatMessage.ToolCall(
                    entity.id,
                    entity.text,
                    entity.scriptName ?: "tool",
                    entity.contentForLlm ?: "{}",
                    null
                )
                "tool_result" -> AiChatMessage.ToolResult(
                    entity.id,
                    entity.contentForLlm ?: "",
                    entity.scriptName ?: "tool",
                    entity.text,
                    entity.isError ?: false
                )
                "capsule_task" -> {
                    // A payload that is missing or fails to decode does not throw. The row loads
                    // as an Assistant message showing its stored text instead.
                    val payload = AiCapsuleCodec.decode(entity.contentForLlm ?: "")
                    if (payload != null) {
                        AiChatMessage.CapsuleTask(id = entity.id, payload = payload)
                    } else {
                        AiChatMessage.Assistant(id = entity.id, text = entity.text)
                    }
                }
                else -> AiChatMessage.Assistant(
                    id = entity.id,
                    text = entity.text
                )
            }
        }
    }

    override suspend fun appendMessages(
        sessionId: String,
        scope: AiChatScope,
        messages: List<AiChatMessage>
    ) {
        // An empty batch returns before either store is touched, so the session row is neither
        // created nor re-timestamped.
        if (messages.isEmpty()) return
        // Every entity is written with id 0 rather than the id carried by the message.
        val entities = messages.map { AiChatMessageEntity.fromMessage(it, sessionId).copy(id = 0) }
        messageStore.insertMessages(entities)
        // The batch size is added to the session's running count, so 5 stored plus 3 appended
        // gives 8.
        upsertSessionMeta(sessionId, messages, messages.size)
    }

    override suspend fun insertCapsule(
        task: AiChatMessage.CapsuleTask,
        sessionId: String,
        scope: AiChatScope
    ): Long {
        // Unlike appendMessages, this keeps the task's own id and does not touch the session
        // summary. The value returned is whatever insertMessage gives back.
        val entity = AiChatMessageEntity.fromMessage(task, sessionId)
        return messageStore.insertMessage(entity)
    }

    override suspend fun updateCapsule(
        task: AiChatMessage.CapsuleTask,
        sessionId: String,
        scope: AiChatScope
    ) {
        // Ids of zero or below are skipped, so a task with no stored row yet is never written from
        // here.
        if (task.id <= 0) return
        val entity = AiChatMessageEntity.fromMessage(task, sessionId)
        // The write goes through the same insertMessage call as insertCapsule, keeping task.id.
        messageStore.insertMessage(entity)
    }

    override fun observeSessions(): Flow<List<AiChatSessionInfo>> {
        return SessionInfoFlow(sessionStore.observeSessions())
    }

    /**
     * Takes only the first list the flow emits and then stops collecting.
     */
    override suspend fun getRecentMainSessions(): List<AiChatSessionInfo> = observeSessions().first()

    override suspend fun deleteSession(sessionId: String) {
        // Message rows are removed before the session row.
        messageStore.deleteSessionMessages(sessionId)
        sessionStore.deleteSession(sessionId)
    }

    override suspend fun clearChat(sessionId: String?) {
        // A null id is a no-op.
        if (sessionId == null) return
        // Messages are deleted even when no session row exists. The title is kept and only the
        // count and time are reset.
        messageStore.deleteSessionMessages(sessionId)
        val session = sessionStore.findSession(sessionId) ?: return
        sessionStore.updateSession(session.copy(messageCount = 0, updatedAt = System.currentTimeMillis()))
    }

    override suspend fun updateSessionTitle(sessionId: String, title: String) {
        // Nothing is written when sessionStore.findSession gives null for this id.
        val session = sessionStore.findSession(sessionId) ?: return
        sessionStore.updateSession(
            session.copy(
                title = title,
                updatedAt = System.currentTimeMillis()
            )
        )
    }

    suspend fun upsertSessionMeta(
        sessionId: String,
        messages: List<AiChatMessage>,
        messageCount: Int
    ) {
        val now = System.currentTimeMillis()
        val existing = sessionStore.findSession(sessionId)
        // A new session gets its title from this batch and its count set to messageCount. A new
        // session with no user message in the batch gets the fixed placeholder title.
        if (existing == null) {
            sessionStore.insertSession(
                AiChatSessionEntity(
                    sessionId = sessionId,
                    title = buildTitle(messages),
                    createdAt = now,
                    updatedAt = now,
                    messageCount = messageCount
                )
            )
        } else {
            // A null or blank stored title is rebuilt from this batch only. A non-blank title is
            // never replaced here.
            val title = if (existing.title.isNullOrBlank()) {
                buildTitle(messages)
            } else {
                existing.title
            }
            sessionStore.updateSession(
                existing.copy(
                    title = title,
                    updatedAt = now,
                    messageCount = existing.messageCount + messageCount
                )
            )
        }
    }

    private fun buildTitle(messages: List<AiChatMessage>): String {
        // Only the first User message in the list is used. With none, or with only blank text,
        // firstUser is empty.
        val firstUser = messages
            .firstOrNull { it is AiChatMessage.User }
            ?.let { it as AiChatMessage.User }
            ?.text
            ?.trim()
            .orEmpty()
        // Trimming happens before newlines become spaces, so "a\n\nb" turns into "a  b".
        val normalized = firstUser.replace("\n", " ")
        return when {
            normalized.isEmpty() -> "新对话"
            // A title of 20 characters or fewer is kept whole. Longer text keeps its first 20
            // characters plus "…", so 25 characters become 21.
            normalized.length <= 20 -> normalized
            else -> normalized.take(20) + "…"
        }
    }
}
