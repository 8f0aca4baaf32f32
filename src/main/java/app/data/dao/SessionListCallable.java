package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.database.entity.AiChatSessionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads ai_chat_sessions rows, for the session flow (list) and for findSession (first row or null).
 */
public final class SessionListCallable implements Callable {
  public SessionListCallable(final ChatSessionDao dao, final RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  public final ChatSessionDao dao;

  public final RoomSQLiteQuery statement;

  @Override
  public Object call() {
    return read(dao, statement);
  }

  static List<AiChatSessionEntity> read(final ChatSessionDao dao, final RoomSQLiteQuery statement) {
    final Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
    try {
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final int _cursorIndexOfMessageCount = _cursor.getColumnIndexOrThrow("messageCount");
      final List<AiChatSessionEntity> _result = new ArrayList<AiChatSessionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new AiChatSessionEntity(_cursor.getString(_cursorIndexOfSessionId), _cursor.getString(_cursorIndexOfTitle),
            _cursor.getLong(_cursorIndexOfCreatedAt), _cursor.getLong(_cursorIndexOfUpdatedAt), _cursor.getInt(_cursorIndexOfMessageCount)));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // The flow re-runs this query on every change, so the query is released only when the callable
  // is collected.
  @Override
  protected void finalize() {
    statement.release();
  }
}
