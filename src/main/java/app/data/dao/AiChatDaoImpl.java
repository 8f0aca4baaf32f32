/*
 * Provides the chat-message reads and writes on ai_chat_messages. Each call wraps its work in a
 * Callable and passes it to CoroutinesRoom.execute, which runs it as a suspending call. Writes
 * pass true so they run in a transaction; the read passes false together with a cancellation
 * signal. The callables reach back into this object's public database, insertionAdapter and
 * deleteQuery fields.
 */
package app.data.dao;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import kotlin.coroutines.Continuation;
import app.database.entity.AiChatMessageEntity;

import androidx.room.util.DBUtil;
import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.List;
import java.util.concurrent.Callable;

public final class AiChatDaoImpl implements ChatDao {
  /**
   * deleteQuery is MixedDeleteUpdateQuery kind 0, the DELETE of every message that has a given
   * sessionId.
   */
  public AiChatDaoImpl(final AppDatabase_Impl __db) {
    this.database = __db;
    this.insertionAdapter = new ChatMessageInsertAdapter(__db);
    new AiChatMessageDeleteAdapter(__db);
    this.deleteQuery = new MixedDeleteUpdateQuery(__db, 0);
    new AppMaintenanceQuery(__db, 0);
  }

  public final AppDatabase_Impl database;

  public final ChatMessageInsertAdapter insertionAdapter;

  public final MixedDeleteUpdateQuery deleteQuery;

  @Override
  public Object deleteSessionMessages(final String sessionId, final Continuation $completion) {
    // Kind 0 of DeleteByKeyCallable binds sessionId into deleteQuery and runs it in a transaction.
    // All messages of that session are removed, and a session id with no rows deletes nothing.
    final Callable _callable = new DeleteByKeyCallable(this, sessionId, 0);
    return CoroutinesRoom.Companion.execute(database, true, _callable, $completion);
  }

  @Override
  public Object insertMessage(final AiChatMessageEntity message,
      final Continuation $completion) {
    final Callable _callable = new InsertMessageCallable(this, message);
    return CoroutinesRoom.Companion.execute(database, true, _callable, $completion);
  }

  @Override
  public Object getMessages(final String sessionId,
      final Continuation $completion) {
    // The query has one parameter, bound next, and returns the session's messages in ascending
    // timestamp order.
    final String _sql = "SELECT * FROM ai_chat_messages WHERE sessionId = ? ORDER BY timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, sessionId);
    final CancellationSignal signal = DBUtil.createCancellationSignal();
    final ListQueryCallable _callable = new ListQueryCallable(this, _statement, 0);
    return CoroutinesRoom.Companion.execute(database, false, signal, _callable, $completion);
  }

  @Override
  public Object insertMessages(final List messages,
      final Continuation $completion) {
    // Kind 0 of BatchInsertCallable inserts the whole list in one transaction, so a failure on any
    // element rolls back the entire batch.
    final Callable _callable = new BatchInsertCallable(this, messages, 0);
    return CoroutinesRoom.Companion.execute(database, true, _callable, $completion);
  }
}
