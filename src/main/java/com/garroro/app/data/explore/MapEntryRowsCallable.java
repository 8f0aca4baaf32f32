package com.garroro.app.data.explore;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads explorer_map_entries rows for ExplorerMapEntryDao. With single set it returns the first
 * row or null; otherwise every row as a list.
 */
public final class MapEntryRowsCallable implements Callable {
  public MapEntryRowsCallable(final ExplorerMapEntryDao dao, final RoomSQLiteQuery statement, final boolean single) {
    this.dao = dao;
    this.statement = statement;
    this.single = single;
  }

  public final ExplorerMapEntryDao dao;

  public final RoomSQLiteQuery statement;

  public final boolean single;

  @Override
  public Object call() {
    final Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPayloadJson = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadJson");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final List<ExplorerMapEntryEntity> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new ExplorerMapEntryEntity(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfTitle),
            _cursor.getString(_cursorIndexOfPayloadJson), _cursor.getString(_cursorIndexOfSource),
            _cursor.getInt(_cursorIndexOfVersion), _cursor.getLong(_cursorIndexOfUpdatedAt)));
        if (single) {
          break;
        }
      }
      if (single) {
        return _result.isEmpty() ? null : _result.get(0);
      }
      return _result;
    } finally {
      _cursor.close();
      statement.release();
    }
  }
}
