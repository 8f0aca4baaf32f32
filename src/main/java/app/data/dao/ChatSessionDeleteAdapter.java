/*
 * Deletes one chat session row by its sessionId, which is bound as the only parameter of the
 * DELETE statement.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.AiChatSessionEntity;

public final class ChatSessionDeleteAdapter extends EntityDeletionOrUpdateAdapter<AiChatSessionEntity> {
  public ChatSessionDeleteAdapter(final RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `ai_chat_sessions` WHERE `sessionId` = ?";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final AiChatSessionEntity entity) {
    statement.bindString(1, entity.getSessionId());
  }
}
