package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.database.entity.RiskEventEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads risk_events rows for RiskEventDaoImpl.findScriptsByCount; uploaded is stored as 0/1.
 */
public final class RiskEventListCallable implements Callable {
  public RiskEventListCallable(final RiskEventDaoImpl dao, final RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  public final RiskEventDaoImpl dao;

  public final RoomSQLiteQuery statement;

  @Override
  public Object call() {
    final Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final List<RiskEventEntity> _result = new ArrayList<RiskEventEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new RiskEventEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfTs),
            _cursor.getString(_cursorIndexOfType), _cursor.getString(_cursorIndexOfExtra), _cursor.getInt(_cursorIndexOfUploaded) != 0));
      }
      return _result;
    } finally {
      _cursor.close();
      statement.release();
    }
  }
}
