/*
 * Writes every column of a chat session back to the row with the same sessionId. OR ABORT makes a
 * constraint conflict fail the statement.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.AiChatSessionEntity;

public final class ChatSessionUpdateAdapter extends EntityDeletionOrUpdateAdapter<AiChatSessionEntity> {
  public ChatSessionUpdateAdapter(final RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    return "UPDATE OR ABORT `ai_chat_sessions` SET `sessionId` = ?,`title` = ?,`createdAt` = ?,`updatedAt` = ?,`messageCount` = ? WHERE `sessionId` = ?";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final AiChatSessionEntity entity) {
    // There are six parameters: the five column values, then sessionId again for the WHERE match.
    // For example, session "s1" binds "s1" at both 1 and 6, so the key itself stays unchanged.
    statement.bindString(1, entity.getSessionId());
    statement.bindString(2, entity.getTitle());
    statement.bindLong(3, entity.getCreatedAt());
    statement.bindLong(4, entity.getUpdatedAt());
    statement.bindLong(5, entity.getMessageCount());
    statement.bindString(6, entity.getSessionId());
  }
}
