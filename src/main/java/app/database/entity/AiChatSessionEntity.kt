package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 一条 AI 聊天会话头。
 */
@Entity(tableName = "ai_chat_sessions")
data class AiChatSessionEntity(
    @PrimaryKey val sessionId: String,
    val title: String,
    val createdAt: Long,
    val updatedAt: Long,
    val messageCount: Int
)
