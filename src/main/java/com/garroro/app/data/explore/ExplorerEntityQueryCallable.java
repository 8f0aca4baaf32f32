/*
 * Runs one prepared Room query against the explorer DAO's database and maps the result rows into
 * entity objects. queryKind picks the mapping: 0 reads at most one sequence row, 1 reads every
 * screen-control row into a list, and any other value reads every script-asset row into a list.
 * The caller builds and binds the RoomSQLiteQuery, then hands it over. Each branch closes its
 * cursor and releases that query in a finally block, so after call() returns or throws the query
 * has already been released.
 */
package com.garroro.app.data.explore;

import android.database.Cursor;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Implements the raw Callable, so call() returns Object. The caller must cast it to what its
 * queryKind yields: a sequence entity or null, or an ArrayList of controls or of script assets.
 */
public final class ExplorerEntityQueryCallable implements Callable {
    // Selects which of the DAO's queries this callable runs.
    public final int queryKind;
    /**
     * Only its database field is read, to run the query.
     */
    public final ExplorerDaoImpl dao;
    /**
     * Bound query whose projection must include every column name the chosen branch looks up; it
     * is released at the end of call().
     */
    public final androidx.room.RoomSQLiteQuery roomQuery;

    public ExplorerEntityQueryCallable(ExplorerDaoImpl dao, androidx.room.RoomSQLiteQuery roomQuery, int queryKind) {
        this.queryKind = queryKind;
        this.dao = dao;
        this.roomQuery = roomQuery;
    }

    @Override
    public final Object call() {
        // Any value other than 0 or 1, including a negative one, falls to the script-asset branch.
        switch (queryKind) {
            case 0: {
                AppDatabase_Impl database = this.dao.database;
                Cursor cursor = androidx.room.util.DBUtil.query(database, roomQuery, false, null);
                ExplorerSequenceEntity _result;
                try {
                    // Column positions are resolved by name once, before any row is read.
                    // getColumnIndexOrThrow throws if the projection lacks one of these twenty-one
                    // names, and the finally block still closes the cursor and releases the query.
                    int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int _cursorIndexOfAppPackage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "appPackage");
                    int _cursorIndexOfNoteId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "noteId");
                    int _cursorIndexOfSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "source");
                    int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int _cursorIndexOfVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int _cursorIndexOfStepsJson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "stepsJson");
                    int _cursorIndexOfTerminalAssertionJson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "terminalAssertionJson");
                    int _cursorIndexOfEntryActivity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "entryActivity");
                    int _cursorIndexOfAppVersionCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "appVersionCode");
                    int _cursorIndexOfFirstScreenTreeHash = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "firstScreenTreeHash");
                    int _cursorIndexOfDeviceSdkInt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "deviceSdkInt");
                    int _cursorIndexOfScreenBucket = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "screenBucket");
                    int _cursorIndexOfLastVerifiedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastVerifiedAt");
                    int _cursorIndexOfCostTokensIn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "costTokensIn");
                    int _cursorIndexOfCostTokensOut = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "costTokensOut");
                    int _cursorIndexOfLlmCalls = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "llmCalls");
                    int _cursorIndexOfRiskAcknowledgedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "riskAcknowledgedAt");
                    int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    // Only the first row is mapped and any further rows are ignored; an empty
                    // result gives null rather than an exception.
                    if (cursor.moveToFirst()) {
                        String _tmpId = cursor.getString(_cursorIndexOfId);
                        String _tmpAppPackage = cursor.getString(_cursorIndexOfAppPackage);
                        // Nullable columns are checked with isNull before reading. The numeric
                        // ones are boxed (Long, Integer) so that SQL NULL stays null instead of
                        // turning into a number.
                        String _tmpNoteId = cursor.isNull(_cursorIndexOfNoteId) ? null : cursor.getString(_cursorIndexOfNoteId);
                        String _tmpSource = cursor.getString(_cursorIndexOfSource);
                        String _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                        // version, both token costs, llmCalls, createdAt and updatedAt are read as
                        // primitives, so the entity cannot hold NULL for them.
                        int _tmpVersion = cursor.getInt(_cursorIndexOfVersion);
                        String _tmpStatus = cursor.getString(_cursorIndexOfStatus);
                        String _tmpStepsJson = cursor.getString(_cursorIndexOfStepsJson);
                        String _tmpTerminalAssertionJson = cursor.getString(_cursorIndexOfTerminalAssertionJson);
                        String _tmpEntryActivity = cursor.isNull(_cursorIndexOfEntryActivity) ? null : cursor.getString(_cursorIndexOfEntryActivity);
                        Long _tmpAppVersionCode = cursor.isNull(_cursorIndexOfAppVersionCode) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfAppVersionCode));
                        String _tmpFirstScreenTreeHash = cursor.isNull(_cursorIndexOfFirstScreenTreeHash) ? null : cursor.getString(_cursorIndexOfFirstScreenTreeHash);
                        Integer _tmpDeviceSdkInt = cursor.isNull(_cursorIndexOfDeviceSdkInt) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfDeviceSdkInt));
                        String _tmpScreenBucket = cursor.isNull(_cursorIndexOfScreenBucket) ? null : cursor.getString(_cursorIndexOfScreenBucket);
                        Long _tmpLastVerifiedAt = cursor.isNull(_cursorIndexOfLastVerifiedAt) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfLastVerifiedAt));
                        long _tmpCostTokensIn = cursor.getLong(_cursorIndexOfCostTokensIn);
                        long _tmpCostTokensOut = cursor.getLong(_cursorIndexOfCostTokensOut);
                        int _tmpLlmCalls = cursor.getInt(_cursorIndexOfLlmCalls);
                        Long _tmpRiskAcknowledgedAt = cursor.isNull(_cursorIndexOfRiskAcknowledgedAt) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfRiskAcknowledgedAt));
                        long _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
                        long _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
                        // Arguments must follow the ExplorerSequenceEntity constructor order
                        // exactly. Eleven of them are Strings, so swapping two neighbours would
                        // still compile and would put values in the wrong fields.
                        _result = new ExplorerSequenceEntity(_tmpId, _tmpAppPackage, _tmpNoteId, _tmpSource, _tmpTitle, _tmpVersion, _tmpStatus, _tmpStepsJson, _tmpTerminalAssertionJson, _tmpEntryActivity, _tmpAppVersionCode, _tmpFirstScreenTreeHash, _tmpDeviceSdkInt, _tmpScreenBucket, _tmpLastVerifiedAt, _tmpCostTokensIn, _tmpCostTokensOut, _tmpLlmCalls, _tmpRiskAcknowledgedAt, _tmpCreatedAt, _tmpUpdatedAt);
                    } else {
                        _result = null;
                    }
                } finally {
                    // The finally runs on every exit from the try, including a missing-column
                    // exception, so the cursor is closed and the query released on each of those
                    // paths.
                    cursor.close();
                    roomQuery.release();
                }
                // Null when the query matched no row.
                return _result;
            }
            // Maps all rows into a list; a query with no matches yields an empty list, never null.
            case 1: {
                AppDatabase_Impl database = this.dao.database;
                Cursor cursor = androidx.room.util.DBUtil.query(database, roomQuery, false, null);
                ArrayList<ExplorerScreenControlEntity> _result;
                try {
                    // Seventeen named columns must be present in the projection, or the lookup
                    // throws before any row is read.
                    int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int _cursorIndexOfScreenId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "screenId");
                    int _cursorIndexOfAppPackage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "appPackage");
                    int _cursorIndexOfAnchorJson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "anchorJson");
                    int _cursorIndexOfRole = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "role");
                    int _cursorIndexOfPurposeText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "purposeText");
                    int _cursorIndexOfInitialStateJson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "initialStateJson");
                    int _cursorIndexOfDefaultEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "defaultEnabled");
                    int _cursorIndexOfAvailabilityConditionsText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "availabilityConditionsText");
                    int _cursorIndexOfUiPropsJson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uiPropsJson");
                    int _cursorIndexOfLinkedAssetId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "linkedAssetId");
                    int _cursorIndexOfSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "source");
                    int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int _cursorIndexOfCapturedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "capturedAt");
                    int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    int _cursorIndexOfStateHistoryJson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "stateHistoryJson");
                    // getCount() pre-sizes the list. The cursor starts before the first row, so
                    // moveToNext visits each row once; three matching rows give three controls, in
                    // query order.
                    _result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String _tmpId = cursor.getString(_cursorIndexOfId);
                        String _tmpScreenId = cursor.getString(_cursorIndexOfScreenId);
                        String _tmpAppPackage = cursor.getString(_cursorIndexOfAppPackage);
                        String _tmpAnchorJson = cursor.getString(_cursorIndexOfAnchorJson);
                        String _tmpRole = cursor.getString(_cursorIndexOfRole);
                        String _tmpPurposeText = cursor.isNull(_cursorIndexOfPurposeText) ? null : cursor.getString(_cursorIndexOfPurposeText);
                        String _tmpInitialStateJson = cursor.getString(_cursorIndexOfInitialStateJson);
                        // defaultEnabled is stored as an integer: NULL stays null, 0 becomes
                        // false, and any other value, such as 1 or -1, becomes true.
                        Integer _tmp = cursor.isNull(_cursorIndexOfDefaultEnabled) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfDefaultEnabled));
                        Boolean _tmpDefaultEnabled = _tmp == null ? null : Boolean.valueOf(_tmp.intValue() != 0);
                        String _tmpAvailabilityConditionsText = cursor.isNull(_cursorIndexOfAvailabilityConditionsText) ? null : cursor.getString(_cursorIndexOfAvailabilityConditionsText);
                        String _tmpUiPropsJson = cursor.getString(_cursorIndexOfUiPropsJson);
                        String _tmpLinkedAssetId = cursor.isNull(_cursorIndexOfLinkedAssetId) ? null : cursor.getString(_cursorIndexOfLinkedAssetId);
                        String _tmpSource = cursor.getString(_cursorIndexOfSource);
                        String _tmpStatus = cursor.getString(_cursorIndexOfStatus);
                        long _tmpCapturedAt = cursor.getLong(_cursorIndexOfCapturedAt);
                        long _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
                        long _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
                        String _tmpStateHistoryJson = cursor.isNull(_cursorIndexOfStateHistoryJson) ? null : cursor.getString(_cursorIndexOfStateHistoryJson);
                        // Argument order must match the ExplorerScreenControlEntity constructor;
                        // stateHistoryJson comes last, after the three timestamps.
                        _result.add(new ExplorerScreenControlEntity(_tmpId, _tmpScreenId, _tmpAppPackage, _tmpAnchorJson, _tmpRole, _tmpPurposeText, _tmpInitialStateJson, _tmpDefaultEnabled, _tmpAvailabilityConditionsText, _tmpUiPropsJson, _tmpLinkedAssetId, _tmpSource, _tmpStatus, _tmpCapturedAt, _tmpCreatedAt, _tmpUpdatedAt, _tmpStateHistoryJson));
                    }
                } finally {
                    // Runs whether the loop finishes or throws, freeing the cursor and query.
                    cursor.close();
                    roomQuery.release();
                }
                return _result;
            }
            // Same list pattern, for script assets; reached for every queryKind other than 0 and
            // 1.
            default: {
                AppDatabase_Impl database = this.dao.database;
                Cursor cursor = androidx.room.util.DBUtil.query(database, roomQuery, false, null);
                ArrayList<ExplorerScriptAssetEntity> _result;
                try {
                    // Fifteen named columns must be present, or the lookup throws before any row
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
                    _result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String _tmpId = cursor.getString(_cursorIndexOfId);
                        String _tmpAppPackage = cursor.getString(_cursorIndexOfAppPackage);
                        String _tmpName = cursor.getString(_cursorIndexOfName);
                        String _tmpSummary = cursor.getString(_cursorIndexOfSummary);
                        String _tmpCodeText = cursor.getString(_cursorIndexOfCodeText);
                        String _tmpCodeSha256 = cursor.getString(_cursorIndexOfCodeSha256);
                        String _tmpSource = cursor.getString(_cursorIndexOfSource);
                        // Only versionFingerprint, deviceFingerprint, lastUsedAt and
                        // provenanceJson are nullable. useCount is a primitive int and cannot
                        // carry NULL.
                        String _tmpVersionFingerprint = cursor.isNull(_cursorIndexOfVersionFingerprint) ? null : cursor.getString(_cursorIndexOfVersionFingerprint);
                        String _tmpDeviceFingerprint = cursor.isNull(_cursorIndexOfDeviceFingerprint) ? null : cursor.getString(_cursorIndexOfDeviceFingerprint);
                        int _tmpUseCount = cursor.getInt(_cursorIndexOfUseCount);
                        Long _tmpLastUsedAt = cursor.isNull(_cursorIndexOfLastUsedAt) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfLastUsedAt));
                        String _tmpStatus = cursor.getString(_cursorIndexOfStatus);
                        String _tmpProvenanceJson = cursor.isNull(_cursorIndexOfProvenanceJson) ? null : cursor.getString(_cursorIndexOfProvenanceJson);
                        long _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
                        long _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
                        // Argument order must match the ExplorerScriptAssetEntity constructor;
                        // most of its arguments are Strings, so a swap would not be caught by the
                        // compiler.
                        _result.add(new ExplorerScriptAssetEntity(_tmpId, _tmpAppPackage, _tmpName, _tmpSummary, _tmpCodeText, _tmpCodeSha256, _tmpSource, _tmpVersionFingerprint, _tmpDeviceFingerprint, _tmpUseCount, _tmpLastUsedAt, _tmpStatus, _tmpProvenanceJson, _tmpCreatedAt, _tmpUpdatedAt));
                    }
                } finally {
                    cursor.close();
                    roomQuery.release();
                }
                // Empty list when no rows match.
                return _result;
            }
        }
    }
}
