package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Rewrites one ai_chat_sessions row, matched on sessionId; SessionScriptCallable binds the six
 * placeholders.
 */
public final class SessionStatement extends SharedSQLiteStatement {
  public SessionStatement(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE OR ABORT `ai_chat_sessions` SET `sessionId` = ?,`title` = ?,`createdAt` = ?,`updatedAt` = ?,`messageCount` = ? WHERE `sessionId` = ?";
  }
}
