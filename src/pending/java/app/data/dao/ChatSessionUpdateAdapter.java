package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import app.database.entity.AiChatSessionEntity;

public final class ChatSessionUpdateAdapter extends EntityDeletionOrUpdateAdapter<AiChatSessionEntity> {
  public ChatSessionUpdateAdapter(final RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    // sessionId appears twice: once as the new value in SET, and once in WHERE to find the row.
    return "UPDATE OR ABORT `ai_chat_sessions` SET `sessionId` = ?,`title` = ?,`createdAt` = ?,`updatedAt` = ?,`messageCount` = ? WHERE `sessionId` = ?";
  }
}
