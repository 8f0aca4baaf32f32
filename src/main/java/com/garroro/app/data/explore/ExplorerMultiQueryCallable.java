/*
 * Runs one prepared Room query on the explorer DAO's database and returns its rows as a list.
 * queryKind picks the row shape: 0 maps full note rows, 1 maps three-column rows into
 * SeqEvidenceCount, and any other value collects the first column as strings. Each branch walks
 * the cursor with moveToNext and, in a finally block, closes the cursor and releases the query,
 * which this callable owns from construction. Each branch returns a list, which is empty when
 * nothing matches.
 */
package com.garroro.app.data.explore;

import android.database.Cursor;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Raw Callable: call() returns Object, which the caller casts to the ArrayList type matching its
 * queryKind.
 */
public final class ExplorerMultiQueryCallable implements Callable {
    // Selects which of the DAO's list queries this callable runs.
    public final int queryKind;
    public final ExplorerDaoImpl dao;
    /**
     * Bound query; it is released when call() finishes.
     */
    public final androidx.room.RoomSQLiteQuery roomQuery;

    public ExplorerMultiQueryCallable(ExplorerDaoImpl dao, androidx.room.RoomSQLiteQuery roomQuery, int queryKind) {
        this.queryKind = queryKind;
        this.dao = dao;
        this.roomQuery = roomQuery;
    }

    @Override
    public final Object call() {
        // Any queryKind other than 0 or 1 takes the string-list branch.
        switch (queryKind) {
            case 0: {
                AppDatabase_Impl database = this.dao.database;
                Cursor cursor = androidx.room.util.DBUtil.query(database, roomQuery, false, null);
                ArrayList<ExplorerNoteEntity> _result;
                try {
                    // Twelve named columns must be in the projection, or the lookup throws and the
                    // finally still closes the cursor and releases the query.
                    int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int _cursorIndexOfAppPackage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "appPackage");
                    int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int _cursorIndexOfBodyText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "bodyText");
                    int _cursorIndexOfImageRefsJson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "imageRefsJson");
                    int _cursorIndexOfOcrTextJson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "ocrTextJson");
                    int _cursorIndexOfSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "source");
                    int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int _cursorIndexOfSeqDraftId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "seqDraftId");
                    int _cursorIndexOfFailureReason = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "failureReason");
                    int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    _result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String _tmpId = cursor.getString(_cursorIndexOfId);
                        String _tmpAppPackage = cursor.getString(_cursorIndexOfAppPackage);
                        String _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                        String _tmpBodyText = cursor.getString(_cursorIndexOfBodyText);
                        String _tmpImageRefsJson = cursor.getString(_cursorIndexOfImageRefsJson);
                        // Only ocrTextJson, seqDraftId and failureReason are checked for NULL in
                        // this mapping.
                        String _tmpOcrTextJson = cursor.isNull(_cursorIndexOfOcrTextJson) ? null : cursor.getString(_cursorIndexOfOcrTextJson);
                        String _tmpSource = cursor.getString(_cursorIndexOfSource);
                        String _tmpStatus = cursor.getString(_cursorIndexOfStatus);
                        String _tmpSeqDraftId = cursor.isNull(_cursorIndexOfSeqDraftId) ? null : cursor.getString(_cursorIndexOfSeqDraftId);
                        String _tmpFailureReason = cursor.isNull(_cursorIndexOfFailureReason) ? null : cursor.getString(_cursorIndexOfFailureReason);
                        long _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
                        long _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
                        // Argument order must match the ExplorerNoteEntity constructor; ten of the
                        // arguments are Strings, so a swap would still compile.
                        _result.add(new ExplorerNoteEntity(_tmpId, _tmpAppPackage, _tmpTitle, _tmpBodyText, _tmpImageRefsJson, _tmpOcrTextJson, _tmpSource, _tmpStatus, _tmpSeqDraftId, _tmpFailureReason, _tmpCreatedAt, _tmpUpdatedAt));
                    }
                } finally {
                    cursor.close();
                    roomQuery.release();
                }
                return _result;
            }
            case 1: {
                AppDatabase_Impl database = this.dao.database;
                Cursor cursor = androidx.room.util.DBUtil.query(database, roomQuery, false, null);
                ArrayList<SeqEvidenceCount> _result;
                try {
                    // This branch reads columns by position, not by name. The SELECT must return
                    // the key first and the two counts after it, because a reordered projection
                    // would put values into the wrong fields.
                    _result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // A row ("abc", 4, 1) becomes SeqEvidenceCount("abc", 4, 1).
                        String _tmpKey = cursor.getString(0);
                        int _tmpFirstCount = cursor.getInt(1);
                        int _tmpSecondCount = cursor.getInt(2);
                        _result.add(new SeqEvidenceCount(_tmpKey, _tmpFirstCount, _tmpSecondCount));
                    }
                } finally {
                    cursor.close();
                    roomQuery.release();
                }
                return _result;
            }
            default: {
                AppDatabase_Impl database = this.dao.database;
                Cursor cursor = androidx.room.util.DBUtil.query(database, roomQuery, false, null);
                ArrayList<String> _result;
                try {
                    // Only column 0 of each row is read; any other columns in the projection are
                    // ignored.
                    _result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        _result.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                    roomQuery.release();
                }
                return _result;
            }
        }
    }
}
