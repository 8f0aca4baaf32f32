package app.data.dao;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import app.coroutines.Continuation2;
import app.database.entity.RiskEventEntity;
import app.share.RiskFlushContinuation;

import com.stardust.lormerex.core.ui.attribute.T_2;
import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Risk-event queue. Events not yet uploaded are read oldest id first, flagged uploaded by id, then
 * purged up to a bound id.
 */
public final class RiskEventDaoImpl implements RiskEventDao {
  public RiskEventDaoImpl(final AppDatabase_Impl __db) {
    this.database = __db;
    this.insertAdapter = new MixedInsertAdapter(__db, 0);
    this.deleteAdapter = new ExplorerScreenQuery(__db, 0);
  }

  public final AppDatabase_Impl database;

  public final MixedInsertAdapter insertAdapter;

  public final ExplorerScreenQuery deleteAdapter;

  @Override
  public Object getUnuploadedRiskEvents(final int limit, final RiskFlushContinuation $completion) {
    // ORDER BY id ASC with LIMIT returns at most limit rows, lowest ids first.
    final String _sql = "SELECT * FROM risk_events WHERE uploaded = 0 ORDER BY id ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.f(1, _sql);
    final CancellationSignal signal = T_2.a(_statement, 1, limit);
    final int _seed = 2;
    final QueryCallable2 _callable = new QueryCallable2(this, _statement, _seed);
    return CoroutinesRoom.Companion.a(database, signal, _callable, $completion);
  }

  @Override
  public Object markUploaded(final ArrayList ids, final RiskFlushContinuation $completion
  ) {
    final MarkRiskEventsUploadedCallable _callable = new MarkRiskEventsUploadedCallable(this, ids);
    return CoroutinesRoom.Companion.execute(database, true, _callable, $completion);
  }

  @Override
  public Object insert(final RiskEventEntity event, final Continuation2 $completion
  ) {
    final int _seed = 2;
    // Kind 2 reaches the default branch of DeleteByKeyCallable, which inserts the event through
    // insertAdapter in a transaction.
    final Callable _callable = new DeleteByKeyCallable(this, event, _seed);
    return CoroutinesRoom.Companion.execute(database, true, _callable, $completion);
  }

  @Override
  public Object purgeUploadedRiskEventsUpTo(final long upToId, final RiskFlushContinuation $completion
  ) {
    final PurgeRiskEventsCallable _callable = new PurgeRiskEventsCallable(this, upToId);
    return CoroutinesRoom.Companion.execute(database, true, _callable, $completion);
  }
}
