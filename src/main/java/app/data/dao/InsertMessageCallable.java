/*
 * Inserts one chat message in a transaction through the DAO's insertionAdapter and returns the new
 * row id as a Long.
 */
package app.data.dao;

import app.database.entity.AiChatMessageEntity;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class InsertMessageCallable implements Callable {

  public InsertMessageCallable(final AiChatDaoImpl dao, final AiChatMessageEntity message) {
    this.dao = dao;
    this.message = message;
  }

  public final AiChatDaoImpl dao;

  public final AiChatMessageEntity message;

  @Override
  public Object call() throws Exception {
    final RoomDatabase _db = dao.database;
    _db.beginTransaction();
    try {
      // The id is returned only after setTransactionSuccessful. If the insert throws,
      // endTransaction rolls it back and no id is produced.
      final Long _result = dao.insertionAdapter.insertAndReturnId(message);
      _db.setTransactionSuccessful();
      return _result;
    } finally {
      _db.endTransaction();
    }
  }
}
