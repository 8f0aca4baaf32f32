/*
 * Implements four suspending calls over risk_events: read a batch of events not yet uploaded, mark
 * listed ids as uploaded, insert one event, and delete uploaded events up to an id. Each call
 * wraps a callable and passes it to CoroutinesRoom.execute, with true for writes so they run in a
 * transaction. The callables read this object's public database, insertAdapter and deleteAdapter
 * fields.
 */
package app.data.dao;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import app.database.entity.RiskEventEntity;

import androidx.room.util.DBUtil;
import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.List;
import java.util.concurrent.Callable;

public final class RiskEventDaoImpl implements ScriptDao {
  public RiskEventDaoImpl(final AppDatabase_Impl __db) {
    this.database = __db;
    this.insertAdapter = new MixedInsertAdapter(__db, 0);
    this.deleteAdapter = new ExplorerScreenQuery(__db, 0);
  }

  public final AppDatabase_Impl database;

  public final MixedInsertAdapter insertAdapter;

  public final ExplorerScreenQuery deleteAdapter;

  @Override
  public Object findScriptsByCount(final int limit, final kotlin.coroutines.Continuation $completion) {
    // Returns at most limit events with uploaded = 0, lowest id first. For example, limit 50 with
    // 120 pending events yields the 50 lowest ids.
    final String _sql = "SELECT * FROM risk_events WHERE uploaded = 0 ORDER BY id ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, limit);
    final CancellationSignal signal = DBUtil.createCancellationSignal();
    final int _seed = 2;
    final RiskEventListCallable _callable = new RiskEventListCallable(this, _statement);
    return CoroutinesRoom.Companion.execute(database, false, signal, _callable, $completion);
  }

  @Override
  public Object findScriptsByIds(final List ids, final kotlin.coroutines.Continuation $completion
  ) {
    final MarkRiskEventsUploadedCallable _callable = new MarkRiskEventsUploadedCallable(this, ids);
    return CoroutinesRoom.Companion.execute(database, true, _callable, $completion);
  }

  @Override
  public Object insertScript(final RiskEventEntity event, final kotlin.coroutines.Continuation $completion
  ) {
    final int _seed = 2;
    // Kind 2 reaches the default branch of DeleteByKeyCallable, which inserts the event through
    // insertAdapter in a transaction.
    final Callable _callable = new DeleteByKeyCallable(this, event, _seed);
    return CoroutinesRoom.Companion.execute(database, true, _callable, $completion);
  }

  @Override
  public Object findScriptById(final long upToId, final kotlin.coroutines.Continuation $completion
  ) {
    // deleteAdapter is ExplorerScreenQuery kind 0, so only uploaded events with id at or below
    // upToId are removed.
    final PurgeRiskEventsCallable _callable = new PurgeRiskEventsCallable(this, upToId);
    return CoroutinesRoom.Companion.execute(database, true, _callable, $completion);
  }
}
