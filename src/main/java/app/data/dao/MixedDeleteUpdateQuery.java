/*
 * Supplies one of four fixed statements for a reusable shared statement, chosen by kind.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MixedDeleteUpdateQuery extends SharedSQLiteStatement {
  public MixedDeleteUpdateQuery(final RoomDatabase database, final int kind) {
    super(database);
        this.kind = kind;
  }

  public final int kind;
        
@Override
public String createQuery() {
  // Kind 0 is the delete of a session's messages used by AiChatDaoImpl. Kind 1 deletes an
  // installed app by id. Kind 2 clears two license columns and sets stepCursor for a packageId.
  // Any other kind sets an explorer screen's title and updatedAt.
  switch (kind) {
    case 0: {
      return "DELETE FROM ai_chat_messages WHERE sessionId = ?";
    }
    case 1: {
      return "DELETE FROM installed_apps WHERE id = ?";
    }
    case 2: {
      return "UPDATE license_activations SET lastTranscript = NULL, pendingExecContext = NULL, stepCursor = 3 WHERE packageId = ?";
    }
    default: {
      return "UPDATE explorer_screens SET title = ?, updatedAt = ? WHERE id = ?";
    }
  }
}
}
