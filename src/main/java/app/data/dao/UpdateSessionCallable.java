/*
 * Saves one chat session by passing it to the DAO's insertAdapter inside a transaction and returns
 * Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import app.database.entity.AiChatSessionEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateSessionCallable implements Callable {

  public UpdateSessionCallable(final ChatSessionDao dao, final AiChatSessionEntity session) {
    this.dao = dao;
    this.session = session;
  }

  public final ChatSessionDao dao;

  public final AiChatSessionEntity session;

  @Override
  public Object call() throws Exception {
    final RoomDatabase _db = dao.database;
    _db.beginTransaction();
    try {
      dao.insertAdapter.insert(session);
      // Without this call, endTransaction in the finally block would roll the insert back.
      _db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      _db.endTransaction();
    }
  }
}
