/*
 * Runs one of two jobs picked by syntheticKind. Kind 0 updates a chat session through
 * ChatSessionDao's shared updateStatement inside a transaction. Any other kind runs a prepared
 * query on a DatabaseHolder's database and maps each row to a ScriptEntity, returning them as an
 * ArrayList. owner and argument are cast per kind, so they must match it.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.AiChatSessionEntity;
import app.database.entity.ScriptEntity;
import androidx.room.util.DBUtil;
import app.scripts.DatabaseHolder;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class SessionScriptCallable implements Callable {
  public SessionScriptCallable(final Object owner, final Object argument, final int syntheticKind) {
    super();
    this.syntheticKind = syntheticKind;
    this.owner = owner;
    this.argument = argument;
  }

  public final int syntheticKind;

  public final Object owner;

  public final Object argument;

  @Override
  public Object call() {
    switch (syntheticKind) {
      case 0: {
        final ChatSessionDao _this = (ChatSessionDao) this.owner;
        final RoomDatabase _db = _this.database;
        _db.beginTransaction();
        try {
          // Here the shared statement is acquired inside the transaction. It is released in the
          // inner finally, before setTransactionSuccessful. So it is returned even when the update
          // throws, and the transaction then rolls back through the outer finally.
          final SharedSQLiteStatement _sharedStmt = _this.updateStatement;
          final SupportSQLiteStatement _stmt = _sharedStmt.acquire();
          final AiChatSessionEntity _argument = (AiChatSessionEntity) argument;
          try {
            // There are six parameters, as in the session UPDATE: five column values, then
            // sessionId again for the WHERE clause.
            int _argIndex = 1;
            _stmt.bindString(_argIndex, _argument.getSessionId());
            _argIndex = 2;
            _stmt.bindString(_argIndex, _argument.getTitle());
            _argIndex = 3;
            _stmt.bindLong(_argIndex, _argument.getCreatedAt());
            _argIndex = 4;
            _stmt.bindLong(_argIndex, _argument.getUpdatedAt());
            _argIndex = 5;
            _stmt.bindLong(_argIndex, _argument.getMessageCount());
            _argIndex = 6;
            _stmt.bindString(_argIndex, _argument.getSessionId());
            _stmt.executeUpdateDelete();
          } finally {
            _sharedStmt.release(_stmt);
          }
          _db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          _db.endTransaction();
        }
      }
      default: {
        final AppDatabase_Impl _db = (AppDatabase_Impl) ((DatabaseHolder) owner).getDatabase();
        final RoomSQLiteQuery _argument = (RoomSQLiteQuery) argument;
        // The query runs without a transaction. false asks for no copy of the cursor, and null
        // passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(_db, _argument, false, null);
        try {
          // Column positions are looked up by name once, before the loop. A missing column throws
          // IllegalArgumentException instead of reading the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfSourceSequenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceSequenceId");
          // The list is sized to the row count up front. A query with no rows returns an empty
          // list, not null.
          final ArrayList _result = new ArrayList(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final String _tmpDescription;
            // description and sourceSequenceId are checked with isNull, so a NULL column maps to a
            // null field. The other columns are read directly.
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final Long _tmpSourceSequenceId;
            if (_cursor.isNull(_cursorIndexOfSourceSequenceId)) {
              _tmpSourceSequenceId = null;
            } else {
              _tmpSourceSequenceId = _cursor.getLong(_cursorIndexOfSourceSequenceId);
            }
            _result.add(new ScriptEntity(_tmpId, _tmpName, _tmpContent, _tmpDescription, _tmpCreatedAt, _tmpUpdatedAt, _tmpSourceSequenceId));
          }
          return _result;
        } finally {
          // The cursor is closed and the query released in finally, so both happen even if mapping
          // a row throws. The released query must not be used again.
          _cursor.close();
          _argument.release();
        }
      }
    }
  }
}
