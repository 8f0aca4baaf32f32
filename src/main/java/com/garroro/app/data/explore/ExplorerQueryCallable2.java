/*
 * Runs a prepared Room query and turns each result row into an entity, returning an ArrayList of
 * ExplorerSequenceEntity, ExplorerVerifyRunEntity or ExplorerScriptAssetEntity depending on kind.
 * Every branch takes the same path: open a cursor on the DAO's database, look up each needed
 * column index by name once, walk the rows building one entity per row, then close the cursor and
 * release the query in a finally block. The SQL comes from the caller through roomQuery, so it
 * must select every column that the chosen branch names.
 */
package com.garroro.app.data.explore;

import android.database.Cursor;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads the rows of one explorer table from a Room query; {@code kind} selects
 * sequences (0), verify runs (1) or script assets (any other value).
 */
public final class ExplorerQueryCallable2 implements Callable {
    /**
     * Only its database field is used, as the Room database the cursor is opened on.
     */
    public final ExplorerDaoImpl database;
    /**
     * Each branch releases this query after reading the rows, handing it back to Room.
     */
    public final androidx.room.RoomSQLiteQuery roomQuery;
    /**
     * Also decides which entity class the returned list holds, so callers must cast the Object
     * result to match the kind they built.
     */
    public final int kind;

    public ExplorerQueryCallable2(ExplorerDaoImpl database, androidx.room.RoomSQLiteQuery roomQuery, int kind) {
        this.kind = kind;
        this.database = database;
        this.roomQuery = roomQuery;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                AppDatabase_Impl appDatabase = database.database;
                // The false argument reads the live cursor without first copying it into memory,
                // and null passes no cancellation signal.
                Cursor cursor = androidx.room.util.DBUtil.query(appDatabase, roomQuery, false, null);
                try {
                    // Indexes are resolved by name, so the SELECT may list columns in any order. A
                    // column missing from the result makes getColumnIndexOrThrow throw
                    // IllegalArgumentException before any row is read.
                    int idColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int appPackageColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "appPackage");
                    int noteIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "noteId");
                    int sourceColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "source");
                    int titleColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int versionColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    int statusColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int stepsJsonColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "stepsJson");
                    int terminalAssertionJsonColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "terminalAssertionJson");
                    int entryActivityColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "entryActivity");
                    int appVersionCodeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "appVersionCode");
                    int firstScreenTreeHashColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "firstScreenTreeHash");
                    int deviceSdkIntColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "deviceSdkInt");
                    int screenBucketColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "screenBucket");
                    int lastVerifiedAtColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastVerifiedAt");
                    int costTokensInColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "costTokensIn");
                    int costTokensOutColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "costTokensOut");
                    int llmCallsColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "llmCalls");
                    int riskAcknowledgedAtColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "riskAcknowledgedAt");
                    int createdAtColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int updatedAtColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    // getCount only sets the initial capacity. A query with no rows skips the loop
                    // and returns an empty list, not null.
                    ArrayList sequences = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(idColumn);
                        String appPackage = cursor.getString(appPackageColumn);
                        // getString, getInt and getLong cannot tell a NULL apart from a value, so
                        // the isNull check is what keeps a NULL column as null. Eight of the
                        // twenty-one sequence columns are checked this way, from noteId to
                        // riskAcknowledgedAt.
                        String noteId = cursor.isNull(noteIdColumn) ? null : cursor.getString(noteIdColumn);
                        String source = cursor.getString(sourceColumn);
                        String title = cursor.getString(titleColumn);
                        int version = cursor.getInt(versionColumn);
                        String status = cursor.getString(statusColumn);
                        String stepsJson = cursor.getString(stepsJsonColumn);
                        String terminalAssertionJson = cursor.getString(terminalAssertionJsonColumn);
                        String entryActivity = cursor.isNull(entryActivityColumn) ? null : cursor.getString(entryActivityColumn);
                        Long appVersionCode = cursor.isNull(appVersionCodeColumn) ? null : Long.valueOf(cursor.getLong(appVersionCodeColumn));
                        String firstScreenTreeHash = cursor.isNull(firstScreenTreeHashColumn) ? null : cursor.getString(firstScreenTreeHashColumn);
                        Integer deviceSdkInt = cursor.isNull(deviceSdkIntColumn) ? null : cursor.getInt(deviceSdkIntColumn);
                        String screenBucket = cursor.isNull(screenBucketColumn) ? null : cursor.getString(screenBucketColumn);
                        Long lastVerifiedAt = cursor.isNull(lastVerifiedAtColumn) ? null : Long.valueOf(cursor.getLong(lastVerifiedAtColumn));
                        // costTokensIn, costTokensOut and llmCalls are read without a NULL check,
                        // so a NULL stored in one of them would come back as a number, not as
                        // null.
                        long costTokensIn = cursor.getLong(costTokensInColumn);
                        long costTokensOut = cursor.getLong(costTokensOutColumn);
                        int llmCalls = cursor.getInt(llmCallsColumn);
                        Long riskAcknowledgedAt = cursor.isNull(riskAcknowledgedAtColumn) ? null : Long.valueOf(cursor.getLong(riskAcknowledgedAtColumn));
                        // createdAt and updatedAt are read inline as the last two of the
                        // twenty-one constructor arguments. The argument order here must match the
                        // ExplorerSequenceEntity constructor, because several neighbouring
                        // arguments share a type.
                        ExplorerSequenceEntity explorerSequenceEntity = new ExplorerSequenceEntity(id, appPackage, noteId, source, title, version, status, stepsJson, terminalAssertionJson, entryActivity, appVersionCode, firstScreenTreeHash, deviceSdkInt, screenBucket, lastVerifiedAt, costTokensIn, costTokensOut, llmCalls, riskAcknowledgedAt, cursor.getLong(createdAtColumn), cursor.getLong(updatedAtColumn));
                        sequences.add(explorerSequenceEntity);
                    }
                    // Rows keep the order the SQL returned them in; nothing here sorts or filters
                    // them.
                    return sequences;
                } finally {
                    // Runs whether the loop finishes or a column lookup throws, so the cursor is
                    // always closed and the query always released before the exception propagates.
                    cursor.close();
                    roomQuery.release();
                }
            }
            // Same pattern for verify runs. Here id is read as a long, unlike the text ids of the
            // other two branches.
            case 1: {
                AppDatabase_Impl appDatabase = database.database;
                Cursor cursor = androidx.room.util.DBUtil.query(appDatabase, roomQuery, false, null);
                try {
                    int idColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int seqIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "seqId");
                    int startedAtColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "startedAt");
                    int finishedAtColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "finishedAt");
                    int executedViaColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "executedVia");
                    int perStepJsonColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "perStepJson");
                    int verdictColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "verdict");
                    int confidenceColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "confidence");
                    int repairCallsColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "repairCalls");
                    int costTokensColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "costTokens");
                    int failureStepIndexColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "failureStepIndex");
                    int engineSessionsColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "engineSessions");
                    int abortReasonColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "abortReason");
                    ArrayList runs = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idColumn);
                        String seqId = cursor.getString(seqIdColumn);
                        long startedAt = cursor.getLong(startedAtColumn);
                        // Of the thirteen run columns, only finishedAt, verdict, confidence,
                        // failureStepIndex and abortReason are null-checked; the other eight are
                        // read as plain values.
                        Long finishedAt = cursor.isNull(finishedAtColumn) ? null : Long.valueOf(cursor.getLong(finishedAtColumn));
                        String executedVia = cursor.getString(executedViaColumn);
                        String perStepJson = cursor.getString(perStepJsonColumn);
                        String verdict = cursor.isNull(verdictColumn) ? null : cursor.getString(verdictColumn);
                        String confidence = cursor.isNull(confidenceColumn) ? null : cursor.getString(confidenceColumn);
                        int repairCalls = cursor.getInt(repairCallsColumn);
                        long costTokens = cursor.getLong(costTokensColumn);
                        Integer failureStepIndex = cursor.isNull(failureStepIndexColumn) ? null : cursor.getInt(failureStepIndexColumn);
                        int engineSessions = cursor.getInt(engineSessionsColumn);
                        // abortReason is read inline as the last constructor argument, with the
                        // same isNull guard as the other nullable fields.
                        ExplorerVerifyRunEntity explorerVerifyRunEntity = new ExplorerVerifyRunEntity(id, seqId, startedAt, finishedAt, executedVia, perStepJson, verdict, confidence, repairCalls, costTokens, failureStepIndex, engineSessions, cursor.isNull(abortReasonColumn) ? null : cursor.getString(abortReasonColumn));
                        runs.add(explorerVerifyRunEntity);
                    }
                    return runs;
                } finally {
                    cursor.close();
                    roomQuery.release();
                }
            }
            // Script assets are the fallback for every kind other than 0 and 1.
            default: {
                AppDatabase_Impl appDatabase = database.database;
                Cursor cursor = androidx.room.util.DBUtil.query(appDatabase, roomQuery, false, null);
                try {
                    int idColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int appPackageColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "appPackage");
                    int nameColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int summaryColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                    int codeTextColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "codeText");
                    int codeSha256Column = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "codeSha256");
                    int sourceColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "source");
                    int versionFingerprintColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "versionFingerprint");
                    int deviceFingerprintColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "deviceFingerprint");
                    int useCountColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "useCount");
                    int lastUsedAtColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastUsedAt");
                    int statusColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int provenanceJsonColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "provenanceJson");
                    int createdAtColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int updatedAtColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(idColumn);
                        String appPackage = cursor.getString(appPackageColumn);
                        String name = cursor.getString(nameColumn);
                        String summary = cursor.getString(summaryColumn);
                        String codeText = cursor.getString(codeTextColumn);
                        String codeSha256 = cursor.getString(codeSha256Column);
                        String source = cursor.getString(sourceColumn);
                        // The four null-checked columns here, versionFingerprint,
                        // deviceFingerprint, lastUsedAt and provenanceJson, are the same four that
                        // ExplorerInsertAdapter binds as NULL. A script asset written there reads
                        // back with the same nulls.
                        String versionFingerprint = cursor.isNull(versionFingerprintColumn) ? null : cursor.getString(versionFingerprintColumn);
                        String deviceFingerprint = cursor.isNull(deviceFingerprintColumn) ? null : cursor.getString(deviceFingerprintColumn);
                        int useCount = cursor.getInt(useCountColumn);
                        Long lastUsedAt = cursor.isNull(lastUsedAtColumn) ? null : Long.valueOf(cursor.getLong(lastUsedAtColumn));
                        String status = cursor.getString(statusColumn);
                        String provenanceJson = cursor.isNull(provenanceJsonColumn) ? null : cursor.getString(provenanceJsonColumn);
                        // The order of the fifteen arguments follows the script-asset column list,
                        // with createdAt and updatedAt read inline at the end.
                        ExplorerScriptAssetEntity explorerScriptAssetEntity = new ExplorerScriptAssetEntity(id, appPackage, name, summary, codeText, codeSha256, source, versionFingerprint, deviceFingerprint, useCount, lastUsedAt, status, provenanceJson, cursor.getLong(createdAtColumn), cursor.getLong(updatedAtColumn));
                        list.add(explorerScriptAssetEntity);
                    }
                    return list;
                } finally {
                    // Closes the cursor and then releases the query, just as the other two
                    // branches do.
                    cursor.close();
                    roomQuery.release();
                }
            }
        }
    }
}
