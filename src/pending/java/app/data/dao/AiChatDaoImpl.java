package app.data.dao;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import app.coroutines.Continuation2;
import app.database.entity.AiChatMessageEntity;
import app.license.AppendMessagesContinuation;
import app.license.DeleteSessionContinuation;
import app.license.GetMessagesSyncContinuation;

import com.stardust.lormerex.core.ui.attribute.S_2;
import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Chat message access. Every write below runs its callable inside a database transaction.
 */
public final class AiChatDaoImpl implements ChatDao {
  public AiChatDaoImpl(final AppDatabase_Impl __db) {
    this.database = __db;
    this.insertionAdapter = new ChatMessageInsertAdapter(__db);
    new AiChatMessageDeleteAdapter(__db);
    // Kind 0 of MixedDeleteUpdateQuery deletes every message with the bound sessionId.
    this.deleteQuery = new MixedDeleteUpdateQuery(__db, 0);
    new AppMaintenanceQuery(__db, 0);
  }

  public final AppDatabase_Impl database;

  public final ChatMessageInsertAdapter insertionAdapter;

  public final MixedDeleteUpdateQuery deleteQuery;

  @Override
  public Object deleteSessionMessages(final String sessionId, final DeleteSessionContinuation $completion) {
    final Callable _callable = new DeleteByKeyCallable(this, sessionId, 0);
    return CoroutinesRoom.Companion.execute(database, true, _callable, $completion);
  }

  @Override
  public Object insertMessage(final AiChatMessageEntity message,
      final Continuation2 $completion) {
    final Callable _callable = new InsertMessageCallable(this, message);
    return CoroutinesRoom.Companion.execute(database, true, _callable, $completion);
  }

  @Override
  public Object getMessagesBySession(final String sessionId,
      final GetMessagesSyncContinuation $completion) {
    // Messages come back in ascending timestamp order; messages with equal timestamps have no
    // defined order.
    final String _sql = "SELECT * FROM ai_chat_messages WHERE sessionId = ? ORDER BY timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.f(1, _sql);
    final CancellationSignal signal = S_2.b(_statement, 1, sessionId);
    final ListQueryCallable _callable = new ListQueryCallable(this, _statement, 0);
    return CoroutinesRoom.Companion.a(database, signal, _callable, $completion);
  }

  @Override
  public Object insertMessages(final ArrayList messages,
      final AppendMessagesContinuation $completion) {
    // Kind 0 makes BatchInsertCallable write the whole list in one transaction, all or none.
    final Callable _callable = new BatchInsertCallable(this, messages, 0);
    return CoroutinesRoom.Companion.execute(database, true, _callable, $completion);
  }
}
