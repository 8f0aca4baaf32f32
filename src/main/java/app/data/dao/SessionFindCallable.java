package app.data.dao;

import androidx.room.RoomSQLiteQuery;

import app.database.entity.AiChatSessionEntity;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Looks up one session and returns null when the query matches no row.
 */
public final class SessionFindCallable implements Callable {
  public SessionFindCallable(final ChatSessionDao dao, final RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  public final ChatSessionDao dao;

  public final RoomSQLiteQuery statement;

  @Override
  public Object call() {
    try {
      final List<AiChatSessionEntity> _rows = SessionListCallable.read(dao, statement);
      return _rows.isEmpty() ? null : _rows.get(0);
    } finally {
      statement.release();
    }
  }
}
