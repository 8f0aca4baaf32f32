/*
 * Supplies one of two fixed statements by kind for a reusable shared statement: 0 deletes a chat
 * session by sessionId.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SessionDeleteUpdateQuery extends SharedSQLiteStatement {
  public SessionDeleteUpdateQuery(final RoomDatabase database, final int kind) {
    super(database);
        this.kind = kind;
  }

  public final int kind;
        
@Override
public String createQuery() {
  switch (kind) {
    case 0: {
      return "DELETE FROM ai_chat_sessions WHERE sessionId = ?";
    }
    default: {
      // There are ten parameters: the nine run fields in the order listed, then the run id for the
      // WHERE match.
      return "UPDATE explorer_verify_runs SET finishedAt = ?, verdict = ?, confidence = ?, repairCalls = ?, costTokens = ?, failureStepIndex = ?, engineSessions = ?, perStepJson = ?, abortReason = ? WHERE id = ?";
    }
  }
}
}
