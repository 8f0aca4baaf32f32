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
    public final ExplorerDaoImpl database;
    public final androidx.room.G_2 roomQuery;
    public final int kind;

    public ExplorerQueryCallable2(ExplorerDaoImpl database, androidx.room.G_2 roomQuery, int kind) {
        this.kind = kind;
        this.database = database;
        this.roomQuery = roomQuery;
    }

    @Override
    public final Object call() {
        // Each branch opens a cursor, reads its columns by name, builds one entity per row and
        // closes in finally. Only the column set and entity type differ. Any kind other than 0 or
        // 1 is read as script assets.
        switch (kind) {
            case 0: {
                AppDatabase_Impl appDatabase = database.database;
                Cursor cursor = D7.i_2.F(appDatabase, roomQuery);
                try {
                    // Column positions are taken once per cursor, by column name, and reused for
                    // every row in the loop.
                    int idColumn = k2.a_2.a(cursor, "id");
                    int appPackageColumn = k2.a_2.a(cursor, "appPackage");
                    int noteIdColumn = k2.a_2.a(cursor, "noteId");
                    int sourceColumn = k2.a_2.a(cursor, "source");
                    int titleColumn = k2.a_2.a(cursor, "title");
                    int versionColumn = k2.a_2.a(cursor, "version");
                    int statusColumn = k2.a_2.a(cursor, "status");
                    int stepsJsonColumn = k2.a_2.a(cursor, "stepsJson");
                    int terminalAssertionJsonColumn = k2.a_2.a(cursor, "terminalAssertionJson");
                    int entryActivityColumn = k2.a_2.a(cursor, "entryActivity");
                    int appVersionCodeColumn = k2.a_2.a(cursor, "appVersionCode");
                    int firstScreenTreeHashColumn = k2.a_2.a(cursor, "firstScreenTreeHash");
                    int deviceSdkIntColumn = k2.a_2.a(cursor, "deviceSdkInt");
                    int screenBucketColumn = k2.a_2.a(cursor, "screenBucket");
                    int lastVerifiedAtColumn = k2.a_2.a(cursor, "lastVerifiedAt");
                    int costTokensInColumn = k2.a_2.a(cursor, "costTokensIn");
                    int costTokensOutColumn = k2.a_2.a(cursor, "costTokensOut");
                    int llmCallsColumn = k2.a_2.a(cursor, "llmCalls");
                    int riskAcknowledgedAtColumn = k2.a_2.a(cursor, "riskAcknowledgedAt");
                    int createdAtColumn = k2.a_2.a(cursor, "createdAt");
                    int updatedAtColumn = k2.a_2.a(cursor, "updatedAt");
                    // The list is pre-sized to the row count. A query with no rows returns an
                    // empty list, never null.
                    ArrayList sequences = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(idColumn);
                        String appPackage = cursor.getString(appPackageColumn);
                        // Nullable columns are checked with isNull first, so SQL NULL arrives as
                        // Java null rather than as whatever the getter yields for a NULL value.
                        String noteId = cursor.isNull(noteIdColumn) ? null : cursor.getString(noteIdColumn);
                        String source = cursor.getString(sourceColumn);
                        String title = cursor.getString(titleColumn);
                        int version = cursor.getInt(versionColumn);
                        String status = cursor.getString(statusColumn);
                        String stepsJson = cursor.getString(stepsJsonColumn);
                        String terminalAssertionJson = cursor.getString(terminalAssertionJsonColumn);
                        String entryActivity = cursor.isNull(entryActivityColumn) ? null : cursor.getString(entryActivityColumn);
                        // Boxing lets a nullable column carry null. Columns read without an isNull
                        // check stay primitive.
                        Long appVersionCode = cursor.isNull(appVersionCodeColumn) ? null : Long.valueOf(cursor.getLong(appVersionCodeColumn));
                        String firstScreenTreeHash = cursor.isNull(firstScreenTreeHashColumn) ? null : cursor.getString(firstScreenTreeHashColumn);
                        Integer deviceSdkInt = cursor.isNull(deviceSdkIntColumn) ? null : cursor.getInt(deviceSdkIntColumn);
                        String screenBucket = cursor.isNull(screenBucketColumn) ? null : cursor.getString(screenBucketColumn);
                        Long lastVerifiedAt = cursor.isNull(lastVerifiedAtColumn) ? null : Long.valueOf(cursor.getLong(lastVerifiedAtColumn));
                        // costTokensIn, costTokensOut and llmCalls have no null check, so these
                        // columns are treated as always present.
                        long costTokensIn = cursor.getLong(costTokensInColumn);
                        long costTokensOut = cursor.getLong(costTokensOutColumn);
                        int llmCalls = cursor.getInt(llmCallsColumn);
                        Long riskAcknowledgedAt = cursor.isNull(riskAcknowledgedAtColumn) ? null : Long.valueOf(cursor.getLong(riskAcknowledgedAtColumn));
                        // Arguments must follow the ExplorerSequenceEntity constructor order.
                        // createdAt and updatedAt are read inline as the last two.
                        ExplorerSequenceEntity explorerSequenceEntity = new ExplorerSequenceEntity(id, appPackage, noteId, source, title, version, status, stepsJson, terminalAssertionJson, entryActivity, appVersionCode, firstScreenTreeHash, deviceSdkInt, screenBucket, lastVerifiedAt, costTokensIn, costTokensOut, llmCalls, riskAcknowledgedAt, cursor.getLong(createdAtColumn), cursor.getLong(updatedAtColumn));
                        sequences.add(explorerSequenceEntity);
                    }
                    return sequences;
                } finally {
                    // This runs after a normal return and after any exception from a row read, so
                    // the cursor never outlives this call. roomQuery.i() follows on both paths.
                    cursor.close();
                    roomQuery.i();
                }
            }
            case 1: {
                AppDatabase_Impl appDatabase = database.database;
                Cursor cursor = D7.i_2.F(appDatabase, roomQuery);
                try {
                    int idColumn = k2.a_2.a(cursor, "id");
                    int seqIdColumn = k2.a_2.a(cursor, "seqId");
                    int startedAtColumn = k2.a_2.a(cursor, "startedAt");
                    int finishedAtColumn = k2.a_2.a(cursor, "finishedAt");
                    int executedViaColumn = k2.a_2.a(cursor, "executedVia");
                    int perStepJsonColumn = k2.a_2.a(cursor, "perStepJson");
                    int verdictColumn = k2.a_2.a(cursor, "verdict");
                    int confidenceColumn = k2.a_2.a(cursor, "confidence");
                    int repairCallsColumn = k2.a_2.a(cursor, "repairCalls");
                    int costTokensColumn = k2.a_2.a(cursor, "costTokens");
                    int failureStepIndexColumn = k2.a_2.a(cursor, "failureStepIndex");
                    int engineSessionsColumn = k2.a_2.a(cursor, "engineSessions");
                    int abortReasonColumn = k2.a_2.a(cursor, "abortReason");
                    ArrayList runs = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Verify runs have a numeric id, unlike the string ids of sequences and
                        // script assets.
                        long id = cursor.getLong(idColumn);
                        String seqId = cursor.getString(seqIdColumn);
                        long startedAt = cursor.getLong(startedAtColumn);
                        Long finishedAt = cursor.isNull(finishedAtColumn) ? null : Long.valueOf(cursor.getLong(finishedAtColumn));
                        String executedVia = cursor.getString(executedViaColumn);
                        String perStepJson = cursor.getString(perStepJsonColumn);
                        String verdict = cursor.isNull(verdictColumn) ? null : cursor.getString(verdictColumn);
                        String confidence = cursor.isNull(confidenceColumn) ? null : cursor.getString(confidenceColumn);
                        int repairCalls = cursor.getInt(repairCallsColumn);
                        long costTokens = cursor.getLong(costTokensColumn);
                        Integer failureStepIndex = cursor.isNull(failureStepIndexColumn) ? null : cursor.getInt(failureStepIndexColumn);
                        int engineSessions = cursor.getInt(engineSessionsColumn);
                        // Argument order must match the ExplorerVerifyRunEntity constructor.
                        // abortReason is the last, nullable argument, read inline.
                        ExplorerVerifyRunEntity explorerVerifyRunEntity = new ExplorerVerifyRunEntity(id, seqId, startedAt, finishedAt, executedVia, perStepJson, verdict, confidence, repairCalls, costTokens, failureStepIndex, engineSessions, cursor.isNull(abortReasonColumn) ? null : cursor.getString(abortReasonColumn));
                        runs.add(explorerVerifyRunEntity);
                    }
                    return runs;
                } finally {
                    cursor.close();
                    roomQuery.i();
                }
            }
            // Reached for every kind other than 0 and 1.
            default: {
                AppDatabase_Impl appDatabase = database.database;
                Cursor cursor = D7.i_2.F(appDatabase, roomQuery);
                try {
                    int idColumn = k2.a_2.a(cursor, "id");
                    int appPackageColumn = k2.a_2.a(cursor, "appPackage");
                    int nameColumn = k2.a_2.a(cursor, "name");
                    int summaryColumn = k2.a_2.a(cursor, "summary");
                    int codeTextColumn = k2.a_2.a(cursor, "codeText");
                    int codeSha256Column = k2.a_2.a(cursor, "codeSha256");
                    int sourceColumn = k2.a_2.a(cursor, "source");
                    int versionFingerprintColumn = k2.a_2.a(cursor, "versionFingerprint");
                    int deviceFingerprintColumn = k2.a_2.a(cursor, "deviceFingerprint");
                    int useCountColumn = k2.a_2.a(cursor, "useCount");
                    int lastUsedAtColumn = k2.a_2.a(cursor, "lastUsedAt");
                    int statusColumn = k2.a_2.a(cursor, "status");
                    int provenanceJsonColumn = k2.a_2.a(cursor, "provenanceJson");
                    int createdAtColumn = k2.a_2.a(cursor, "createdAt");
                    int updatedAtColumn = k2.a_2.a(cursor, "updatedAt");
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(idColumn);
                        String appPackage = cursor.getString(appPackageColumn);
                        String name = cursor.getString(nameColumn);
                        String summary = cursor.getString(summaryColumn);
                        String codeText = cursor.getString(codeTextColumn);
                        String codeSha256 = cursor.getString(codeSha256Column);
                        String source = cursor.getString(sourceColumn);
                        String versionFingerprint = cursor.isNull(versionFingerprintColumn) ? null : cursor.getString(versionFingerprintColumn);
                        String deviceFingerprint = cursor.isNull(deviceFingerprintColumn) ? null : cursor.getString(deviceFingerprintColumn);
                        int useCount = cursor.getInt(useCountColumn);
                        Long lastUsedAt = cursor.isNull(lastUsedAtColumn) ? null : Long.valueOf(cursor.getLong(lastUsedAtColumn));
                        String status = cursor.getString(statusColumn);
                        String provenanceJson = cursor.isNull(provenanceJsonColumn) ? null : cursor.getString(provenanceJsonColumn);
                        // Argument order must match the ExplorerScriptAssetEntity constructor.
                        // createdAt and updatedAt are read inline as the last two.
                        ExplorerScriptAssetEntity explorerScriptAssetEntity = new ExplorerScriptAssetEntity(id, appPackage, name, summary, codeText, codeSha256, source, versionFingerprint, deviceFingerprint, useCount, lastUsedAt, status, provenanceJson, cursor.getLong(createdAtColumn), cursor.getLong(updatedAtColumn));
                        list.add(explorerScriptAssetEntity);
                    }
                    return list;
                } finally {
                    // This runs on every exit path, so the cursor is closed even when mapping a
                    // row throws.
                    cursor.close();
                    roomQuery.i();
                }
            }
        }
    }
}
