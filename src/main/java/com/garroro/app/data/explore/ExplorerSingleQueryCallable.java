/*
 * Runs one prepared Room query on the explorer DAO's database and returns a result shaped by
 * queryKind. Kind 0 maps every note row into a list, kind 1 reads one integer, and any other value
 * maps at most one script-asset row or returns null. The query belongs to this callable from
 * construction, and each branch closes its cursor and releases the query in a finally block.
 */
package com.garroro.app.data.explore;

import android.database.Cursor;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Raw Callable: call() returns an ArrayList of notes, an Integer, or a script-asset entity or
 * null, depending on queryKind, and the caller must cast to match.
 */
public final class ExplorerSingleQueryCallable implements Callable {
    // Selects which of the DAO's queries this callable runs.
    public final int queryKind;
    public final ExplorerDaoImpl dao;
    /**
     * Bound query; it is released when call() finishes.
     */
    public final androidx.room.RoomSQLiteQuery roomQuery;

    public ExplorerSingleQueryCallable(ExplorerDaoImpl dao, androidx.room.RoomSQLiteQuery roomQuery, int queryKind) {
        this.queryKind = queryKind;
        this.dao = dao;
        this.roomQuery = roomQuery;
    }

    @Override
    public final Object call() {
        // Any value other than 0 or 1 takes the single-script-asset branch.
        switch (queryKind) {
            case 0: {
                AppDatabase_Impl database = this.dao.database;
                Cursor cursor = androidx.room.util.DBUtil.query(database, roomQuery, false, null);
                ArrayList<ExplorerNoteEntity> _result;
                try {
                    // Twelve named columns must be in the projection, or the lookup throws before
                    // any row is read.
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
                    // getCount() pre-sizes the list and moveToNext visits each row once; no
                    // matches gives an empty list, not null.
                    _result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String _tmpId = cursor.getString(_cursorIndexOfId);
                        String _tmpAppPackage = cursor.getString(_cursorIndexOfAppPackage);
                        String _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                        String _tmpBodyText = cursor.getString(_cursorIndexOfBodyText);
                        String _tmpImageRefsJson = cursor.getString(_cursorIndexOfImageRefsJson);
                        // ocrTextJson, seqDraftId and failureReason are the nullable columns; the
                        // rest are read directly.
                        String _tmpOcrTextJson = cursor.isNull(_cursorIndexOfOcrTextJson) ? null : cursor.getString(_cursorIndexOfOcrTextJson);
                        String _tmpSource = cursor.getString(_cursorIndexOfSource);
                        String _tmpStatus = cursor.getString(_cursorIndexOfStatus);
                        String _tmpSeqDraftId = cursor.isNull(_cursorIndexOfSeqDraftId) ? null : cursor.getString(_cursorIndexOfSeqDraftId);
                        String _tmpFailureReason = cursor.isNull(_cursorIndexOfFailureReason) ? null : cursor.getString(_cursorIndexOfFailureReason);
                        long _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
                        long _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
                        // Argument order must match the ExplorerNoteEntity constructor; the ten
                        // String arguments could be swapped without a compile error.
                        _result.add(new ExplorerNoteEntity(_tmpId, _tmpAppPackage, _tmpTitle, _tmpBodyText, _tmpImageRefsJson, _tmpOcrTextJson, _tmpSource, _tmpStatus, _tmpSeqDraftId, _tmpFailureReason, _tmpCreatedAt, _tmpUpdatedAt));
                    }
                } finally {
                    cursor.close();
                    roomQuery.release();
                }
                return _result;
            }
            // Reads column 0 of the first row as an int, so the query must put its numeric result
            // first.
            case 1: {
                AppDatabase_Impl database = this.dao.database;
                Cursor cursor = androidx.room.util.DBUtil.query(database, roomQuery, false, null);
                try {
                    // An empty result returns 0 instead of null, so this branch yields an Integer
                    // for every query that runs. Returning from inside the try still runs the
                    // finally after the value has been read.
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                } finally {
                    cursor.close();
                    roomQuery.release();
                }
            }
            // Maps at most one script-asset row.
            default: {
                AppDatabase_Impl database = this.dao.database;
                Cursor cursor = androidx.room.util.DBUtil.query(database, roomQuery, false, null);
                ExplorerScriptAssetEntity _result;
                try {
                    // Fifteen named columns must be present, or the lookup throws before the row
                    // is read.
                    int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int _cursorIndexOfAppPackage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "appPackage");
                    int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int _cursorIndexOfSummary = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                    int _cursorIndexOfCodeText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "codeText");
                    int _cursorIndexOfCodeSha256 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "codeSha256");
                    int _cursorIndexOfSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "source");
                    int _cursorIndexOfVersionFingerprint = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "versionFingerprint");
                    int _cursorIndexOfDeviceFingerprint = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "deviceFingerprint");
                    int _cursorIndexOfUseCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "useCount");
                    int _cursorIndexOfLastUsedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastUsedAt");
                    int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int _cursorIndexOfProvenanceJson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "provenanceJson");
                    int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    // Only the first row is mapped; no rows gives null.
                    if (cursor.moveToFirst()) {
                        String _tmpId = cursor.getString(_cursorIndexOfId);
                        String _tmpAppPackage = cursor.getString(_cursorIndexOfAppPackage);
                        String _tmpName = cursor.getString(_cursorIndexOfName);
                        String _tmpSummary = cursor.getString(_cursorIndexOfSummary);
                        String _tmpCodeText = cursor.getString(_cursorIndexOfCodeText);
                        String _tmpCodeSha256 = cursor.getString(_cursorIndexOfCodeSha256);
                        String _tmpSource = cursor.getString(_cursorIndexOfSource);
                        // The two fingerprints, lastUsedAt and provenanceJson are the nullable
                        // columns; useCount is read as a primitive int.
                        String _tmpVersionFingerprint = cursor.isNull(_cursorIndexOfVersionFingerprint) ? null : cursor.getString(_cursorIndexOfVersionFingerprint);
                        String _tmpDeviceFingerprint = cursor.isNull(_cursorIndexOfDeviceFingerprint) ? null : cursor.getString(_cursorIndexOfDeviceFingerprint);
                        int _tmpUseCount = cursor.getInt(_cursorIndexOfUseCount);
                        Long _tmpLastUsedAt = cursor.isNull(_cursorIndexOfLastUsedAt) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfLastUsedAt));
                        String _tmpStatus = cursor.getString(_cursorIndexOfStatus);
                        String _tmpProvenanceJson = cursor.isNull(_cursorIndexOfProvenanceJson) ? null : cursor.getString(_cursorIndexOfProvenanceJson);
                        long _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
                        long _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
                        // Argument order must match the ExplorerScriptAssetEntity constructor,
                        // where eleven of the arguments are Strings.
                        _result = new ExplorerScriptAssetEntity(_tmpId, _tmpAppPackage, _tmpName, _tmpSummary, _tmpCodeText, _tmpCodeSha256, _tmpSource, _tmpVersionFingerprint, _tmpDeviceFingerprint, _tmpUseCount, _tmpLastUsedAt, _tmpStatus, _tmpProvenanceJson, _tmpCreatedAt, _tmpUpdatedAt);
                    } else {
                        _result = null;
                    }
                } finally {
                    // Runs on every exit from the try, including a missing-column exception.
                    cursor.close();
                    roomQuery.release();
                }
                // Null when no row matched.
                return _result;
            }
        }
    }
}
