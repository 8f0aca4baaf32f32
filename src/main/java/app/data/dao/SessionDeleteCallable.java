package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Deletes the ai_chat_sessions row of one sessionId in a transaction.
 */
public final class SessionDeleteCallable implements Callable {
  public SessionDeleteCallable(final ChatSessionDao dao, final String sessionId) {
    this.dao = dao;
    this.sessionId = sessionId;
  }

  public final ChatSessionDao dao;

  public final String sessionId;

  @Override
  public Object call() {
    final SharedSQLiteStatement _sharedStmt = dao.sharedStatement;
    final RoomDatabase _db = dao.database;
    final SupportSQLiteStatement _stmt = _sharedStmt.acquire();
    _stmt.bindString(1, sessionId);
    try {
      _db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        _db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        _db.endTransaction();
      }
    } finally {
      _sharedStmt.release(_stmt);
    }
  }
}
