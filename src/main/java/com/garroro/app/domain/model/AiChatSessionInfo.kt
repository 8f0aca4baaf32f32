package com.garroro.app.domain.model

/** A row of the chat history list: one ai_chat_sessions header. */
data class AiChatSessionInfo(
    val id: String,
    val title: String,
    val updatedAt: Long,
    val messageCount: Int,
)
