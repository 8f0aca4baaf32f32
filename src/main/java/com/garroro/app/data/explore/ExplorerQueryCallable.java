/*
 * Callable that runs a prepared Room query on the DAO's database and maps the cursor to one of
 * three result shapes chosen by kind. Kind 0 gives a single ExplorerNoteEntity or null. Kind 1
 * gives a list of ScreenControlCount pairs. Every other kind gives a list of
 * ExplorerScreenVariantEntity rows. Each branch closes the cursor and releases the query in a
 * finally block, so both are freed even when mapping a row throws.
 */
package com.garroro.app.data.explore;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import com.garroro.app.data.local.AppDatabase_Impl;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ExplorerQueryCallable implements Callable {

    // Selects which query this callable runs: 0 = single note, 1 = counts, otherwise screen variants.
    public final int kind;

    /**
     * Only its database field is used here; the DAO supplies the connection and runs nothing
     * itself.
     */
    public final ExplorerDaoImpl database;

    /**
     * Query with its arguments already bound by the caller; each branch releases it after reading,
     * so it is not used again afterwards.
     */
    public final RoomSQLiteQuery query;

    public ExplorerQueryCallable(final ExplorerDaoImpl database, final RoomSQLiteQuery query, final int kind) {
        this.kind = kind;
        this.database = database;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                final AppDatabase_Impl db = this.database.database;
                final RoomSQLiteQuery _statement = this.query;
                // Runs the query without copying the cursor into memory and without a cancellation
                // signal.
                final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
                try {
                    // Columns are found by name, so this mapping does not depend on the order of
                    // the SELECT list; CursorUtil.getColumnIndex gives -1 for a column the result
                    // lacks.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    final int _cursorIndexOfAppPackage = CursorUtil.getColumnIndex(_cursor, "appPackage");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
                    final int _cursorIndexOfBodyText = CursorUtil.getColumnIndex(_cursor, "bodyText");
                    final int _cursorIndexOfImageRefsJson = CursorUtil.getColumnIndex(_cursor, "imageRefsJson");
                    final int _cursorIndexOfOcrTextJson = CursorUtil.getColumnIndex(_cursor, "ocrTextJson");
                    final int _cursorIndexOfSource = CursorUtil.getColumnIndex(_cursor, "source");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
                    final int _cursorIndexOfSeqDraftId = CursorUtil.getColumnIndex(_cursor, "seqDraftId");
                    final int _cursorIndexOfFailureReason = CursorUtil.getColumnIndex(_cursor, "failureReason");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updatedAt");
                    Object row;
                    // Only the first row is read: with no rows the result is null, and any further
                    // rows are ignored.
                    if (_cursor.moveToFirst()) {
                        ExplorerNoteEntity explorerNoteEntity;
                        final String id = _cursor.getString(_cursorIndexOfId);
                        final String appPackage = _cursor.getString(_cursorIndexOfAppPackage);
                        final String title = _cursor.getString(_cursorIndexOfTitle);
                        final String bodyText = _cursor.getString(_cursorIndexOfBodyText);
                        final String imageRefsJson = _cursor.getString(_cursorIndexOfImageRefsJson);
                        // ocrTextJson, seqDraftId and failureReason are the nullable columns here,
                        // and each is checked with isNull before it is read.
                        final String ocrTextJson = (_cursor.isNull(_cursorIndexOfOcrTextJson)) ? null : _cursor.getString(_cursorIndexOfOcrTextJson);
                        final String source = _cursor.getString(_cursorIndexOfSource);
                        final String status = _cursor.getString(_cursorIndexOfStatus);
                        final String seqDraftId = (_cursor.isNull(_cursorIndexOfSeqDraftId)) ? null : _cursor.getString(_cursorIndexOfSeqDraftId);
                        String failureReason;
                        if (_cursor.isNull(_cursorIndexOfFailureReason)) {
                            failureReason = null;
                            row = failureReason;
                        } else {
                            failureReason = _cursor.getString(_cursorIndexOfFailureReason);
                            row = failureReason;
                        }
                        // Timestamps are read as longs; a NULL in these columns would come back as
                        // 0 from getLong.
                        final long createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        final long updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        // The arguments follow the same order as the index lookups above;
                        // failureReason is passed through row, which holds it at this point.
                        explorerNoteEntity = new ExplorerNoteEntity(id, appPackage, title, bodyText, imageRefsJson, ocrTextJson, source, status, seqDraftId, (String) row, createdAt, updatedAt);
                        row = explorerNoteEntity;
                    } else {
                        row = null;
                    }
                    return row;
                } finally {
                    _cursor.close();
                    _statement.release();
                }

            }
            // Count query: columns are read by position, so the query must select the text key
            // first and the integer count second.
            case 1: {
                final AppDatabase_Impl db = this.database.database;
                final RoomSQLiteQuery _statement = this.query;
                final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);

                ArrayList _result;
                try {
                    // The list is sized from getCount up front; an empty result gives an empty
                    // list, never null.
                    _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Each row becomes one ScreenControlCount; for example a row ("home", 3)
                        // becomes ScreenControlCount("home", 3).
                        _result.add(new ScreenControlCount(_cursor.getString(0), _cursor.getInt(1)));
                    }
                } finally {
                    _cursor.close();
                    _statement.release();
                }

                // Returned after the finally, so the list is complete and the cursor already
                // closed.
                return _result;
            }
            // Any kind other than 0 or 1 lands here, so a wrong kind value silently runs the
            // variant mapping.
            default: {
                final AppDatabase_Impl db = this.database.database;
                final RoomSQLiteQuery _statement = this.query;
                final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    final int _cursorIndexOfAppPackage = CursorUtil.getColumnIndex(_cursor, "appPackage");
                    final int _cursorIndexOfScreenId = CursorUtil.getColumnIndex(_cursor, "screenId");
                    final int _cursorIndexOfFingerprint = CursorUtil.getColumnIndex(_cursor, "fingerprint");
                    final int _cursorIndexOfContentJson = CursorUtil.getColumnIndex(_cursor, "contentJson");
                    final int _cursorIndexOfInteractiveJson = CursorUtil.getColumnIndex(_cursor, "interactiveJson");
                    final int _cursorIndexOfArriveJson = CursorUtil.getColumnIndex(_cursor, "arriveJson");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
                    final int _cursorIndexOfCapturedAt = CursorUtil.getColumnIndex(_cursor, "capturedAt");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");

                    // One entity is added per row in cursor order; no rows gives an empty list.
                    ArrayList _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String id = _cursor.getString(_cursorIndexOfId);
                        final String appPackage = _cursor.getString(_cursorIndexOfAppPackage);
                        final String screenId = _cursor.getString(_cursorIndexOfScreenId);
                        final String fingerprint = _cursor.getString(_cursorIndexOfFingerprint);
                        final String contentJson = _cursor.getString(_cursorIndexOfContentJson);
                        final String interactiveJson = _cursor.getString(_cursorIndexOfInteractiveJson);
                        // arriveJson is the only column in this branch that is checked for NULL;
                        // the other text columns are read directly.
                        final String arriveJson = (_cursor.isNull(_cursorIndexOfArriveJson)) ? null : _cursor.getString(_cursorIndexOfArriveJson);
                        final String status = _cursor.getString(_cursorIndexOfStatus);
                        final long capturedAt = _cursor.getLong(_cursorIndexOfCapturedAt);
                        final long createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        _result.add(new ExplorerScreenVariantEntity(id, appPackage, screenId, fingerprint, contentJson, interactiveJson, arriveJson, status, capturedAt, createdAt));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }
    }
}
