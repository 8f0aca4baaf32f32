/*
 * Deletes uploaded risk events with id up to upToId, using the DAO's shared deleteAdapter
 * statement inside a transaction.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class PurgeRiskEventsCallable implements Callable {

  public PurgeRiskEventsCallable(final RiskEventDaoImpl dao, final long upToId) {
    this.dao = dao;
    this.upToId = upToId;
  }

  public final RiskEventDaoImpl dao;

  public final long upToId;

  @Override
  public Object call() throws Exception {
    final SharedSQLiteStatement _sharedStmt = dao.deleteAdapter;
    final RoomDatabase _db = dao.database;
    // The statement is acquired and bound before the try. The outer finally releases it whether
    // the delete commits or throws, so the next purge can acquire it again.
    final SupportSQLiteStatement _stmt = _sharedStmt.acquire();
    _stmt.bindLong(1,upToId);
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
