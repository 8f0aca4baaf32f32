/*
 * Runs one of three database jobs chosen by kind: a count query, a lookup of a single change
 * proposal, or an insert of one screen-text row. The two read jobs take a prepared RoomSQLiteQuery
 * in value, run it against the dao's database and release it when finished, so one instance serves
 * one call. The write job takes the entity in value, inserts it inside its own transaction and
 * returns Unit.INSTANCE.
 */
package com.garroro.app.data.explore;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * 在线程中执行的 Dao 操作，按 [kind] 区分：0 取单个计数，1 取单条变更提议(可空)，其余在事务中插入一条页面文本。
 */
public final class ExplorerPendingCallable implements Callable {
    /**
     * Selects the job: 0 for the count, 1 for the proposal row, and any other value for the
     * insert.
     */
    public final int kind;
    public final ExplorerDaoImpl dao;
    /**
     * Holds either the RoomSQLiteQuery to run or the ExplorerScreenTextEntity to insert. The cast
     * in call must match kind, or it throws ClassCastException.
     */
    public final Object value;

    public ExplorerPendingCallable(ExplorerDaoImpl dao, Object value, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.value = value;
    }

    @Override
    public final Object call() {
        // Each branch returns from inside its try block, so no case falls through into the next
        // one.
        switch (kind) {
            case 0:
                {
                    AppDatabase_Impl database = this.dao.database;
                    androidx.room.RoomSQLiteQuery query = (androidx.room.RoomSQLiteQuery) this.value;
                    // The query runs without copying the cursor and without a cancellation signal.
                    Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
                    try {
                        // Only the first column of the first row is read. An empty result gives 0
                        // instead of null, so a query that matches no rows reads the same as a
                        // count of zero.
                        return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                    } finally {
                        // Closing the cursor and releasing the query happen on success and on
                        // failure. After release the query object goes back to Room's pool and
                        // must not be run again, so neither read kind can be called twice on the
                        // same instance.
                        cursor.close();
                        query.release();
                    }
                }
            case 1:
                {
                    AppDatabase_Impl database = this.dao.database;
                    androidx.room.RoomSQLiteQuery query = (androidx.room.RoomSQLiteQuery) this.value;
                    Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
                    try {
                        // Column positions are resolved by name before any row is read. A result
                        // that lacks one of these columns throws here and maps nothing.
                        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfAppPackage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "appPackage");
                        final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        final int _cursorIndexOfTargetType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "targetType");
                        final int _cursorIndexOfTargetId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "targetId");
                        final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        final int _cursorIndexOfDiffJson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "diffJson");
                        final int _cursorIndexOfReason = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reason");
                        final int _cursorIndexOfEvidenceJson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "evidenceJson");
                        final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                        final int _cursorIndexOfDecidedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "decidedAt");
                        final int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        final int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                        final ExplorerChangeProposalEntity _result;
                        // Only the first row is mapped and any further rows are ignored. A query
                        // that matches nothing returns null.
                        if (cursor.moveToFirst()) {
                            final String _tmpId;
                            _tmpId = cursor.getString(_cursorIndexOfId);
                            final String _tmpAppPackage;
                            _tmpAppPackage = cursor.getString(_cursorIndexOfAppPackage);
                            final String _tmpType;
                            _tmpType = cursor.getString(_cursorIndexOfType);
                            final String _tmpTargetType;
                            _tmpTargetType = cursor.getString(_cursorIndexOfTargetType);
                            final String _tmpTargetId;
                            _tmpTargetId = cursor.getString(_cursorIndexOfTargetId);
                            final String _tmpTitle;
                            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                            final String _tmpDiffJson;
                            _tmpDiffJson = cursor.getString(_cursorIndexOfDiffJson);
                            final String _tmpReason;
                            _tmpReason = cursor.getString(_cursorIndexOfReason);
                            final String _tmpEvidenceJson;
                            // evidenceJson and decidedAt are the only columns checked for SQL NULL
                            // in this mapping; they become a null String and a null Long, while
                            // the other columns are read directly.
                            if (cursor.isNull(_cursorIndexOfEvidenceJson)) {
                                _tmpEvidenceJson = null;
                            } else {
                                _tmpEvidenceJson = cursor.getString(_cursorIndexOfEvidenceJson);
                            }
                            final String _tmpStatus;
                            _tmpStatus = cursor.getString(_cursorIndexOfStatus);
                            final Long _tmpDecidedAt;
                            if (cursor.isNull(_cursorIndexOfDecidedAt)) {
                                _tmpDecidedAt = null;
                            } else {
                                _tmpDecidedAt = cursor.getLong(_cursorIndexOfDecidedAt);
                            }
                            final long _tmpCreatedAt;
                            _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
                            final long _tmpUpdatedAt;
                            _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
                            // The arguments are positional and must follow the
                            // ExplorerChangeProposalEntity constructor order. Swapping two
                            // neighbouring String columns would still compile but would put the
                            // values in the wrong fields.
                            _result =
                                new ExplorerChangeProposalEntity(
                                    _tmpId, _tmpAppPackage, _tmpType, _tmpTargetType,
                                    _tmpTargetId, _tmpTitle, _tmpDiffJson, _tmpReason,
                                    _tmpEvidenceJson, _tmpStatus, _tmpDecidedAt, _tmpCreatedAt,
                                    _tmpUpdatedAt);
                        } else {
                            _result = null;
                        }
                        return _result;
                    } finally {
                        // This cleanup also runs when a column lookup throws, so the query is
                        // released on every path.
                        cursor.close();
                        query.release();
                    }
                }
            default:
                {
                    RoomDatabase database = dao.database;
                    // The insert runs between beginTransaction and endTransaction. If insert
                    // throws, setTransactionSuccessful is skipped and endTransaction rolls the
                    // write back.
                    database.beginTransaction();
                    try {
                        dao.popupRuleInsertAdapter.insert((ExplorerScreenTextEntity) this.value);
                        database.setTransactionSuccessful();
                        // Returning Unit.INSTANCE gives Kotlin callers a Unit value rather than
                        // null.
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                }
        }
    }
}
