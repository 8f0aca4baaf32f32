/*
 * Runs one Room query on the DAO's database from a Callable and turns the cursor into a result:
 * kind 0 yields an ArrayList of ExplorerSequenceEntity, and any other kind yields a single
 * Integer. Each call both closes its cursor and releases the bound RoomSQLiteQuery, so an instance
 * serves one execution only.
 */
package com.garroro.app.data.explore;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs one prepared query on the explorer database; kind 0 maps every row to ExplorerSequenceEntity,
 * any other kind reads a single count.
 */
public final class ForwardUiContinuation implements Callable {
    // 0：读出全部行；其他：读出首列的计数
    public final int kind;
    /**
     * DAO whose __db field supplies the database the query runs on.
     */
    public final ExplorerDaoImpl this$0;
    /**
     * Bound query run by call(); it is released back to Room after use and must not be reused
     * afterwards.
     */
    public final androidx.room.RoomSQLiteQuery val$_statement;

    public ForwardUiContinuation(ExplorerDaoImpl explorerDao, androidx.room.RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.this$0 = explorerDao;
        this.val$_statement = statement;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                // DBUtil.query executes the statement against the same database in both branches;
                // only the cursor handling differs.
                Cursor cursor = androidx.room.util.DBUtil.query(this.this$0.__db, this.val$_statement, false, null);
                try {
                    // Column positions are resolved by name once, before the row loop; a missing
                    // column throws here, so the query must select every column listed below.
                    int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int appPackageIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "appPackage");
                    int noteIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "noteId");
                    int sourceIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "source");
                    int titleIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int versionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    int statusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int stepsJsonIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "stepsJson");
                    int terminalAssertionJsonIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "terminalAssertionJson");
                    int entryActivityIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "entryActivity");
                    int appVersionCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "appVersionCode");
                    int firstScreenTreeHashIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "firstScreenTreeHash");
                    int deviceSdkIntIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "deviceSdkInt");
                    int screenBucketIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "screenBucket");
                    int lastVerifiedAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastVerifiedAt");
                    int costTokensInIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "costTokensIn");
                    int costTokensOutIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "costTokensOut");
                    int llmCallsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "llmCalls");
                    int riskAcknowledgedAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "riskAcknowledgedAt");
                    int createdAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int updatedAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    // Capacity comes from the row count; an empty result still returns an empty
                    // list, never null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // moveToNext starts from before the first row, so every row, including the
                    // first, is read exactly once.
                    while (cursor.moveToNext()) {
                        // Nullable columns go through isNull first, so a NULL appVersionCode
                        // becomes a null Long instead of 0; the argument order must match the
                        // ExplorerSequenceEntity constructor.
                        ExplorerSequenceEntity entity = new ExplorerSequenceEntity(cursor.getString(idIndex), cursor.getString(appPackageIndex), cursor.isNull(noteIdIndex) ? null : cursor.getString(noteIdIndex), cursor.getString(sourceIndex), cursor.getString(titleIndex), cursor.getInt(versionIndex), cursor.getString(statusIndex), cursor.getString(stepsJsonIndex), cursor.getString(terminalAssertionJsonIndex), cursor.isNull(entryActivityIndex) ? null : cursor.getString(entryActivityIndex), cursor.isNull(appVersionCodeIndex) ? null : Long.valueOf(cursor.getLong(appVersionCodeIndex)), cursor.isNull(firstScreenTreeHashIndex) ? null : cursor.getString(firstScreenTreeHashIndex), cursor.isNull(deviceSdkIntIndex) ? null : Integer.valueOf(cursor.getInt(deviceSdkIntIndex)), cursor.isNull(screenBucketIndex) ? null : cursor.getString(screenBucketIndex), cursor.isNull(lastVerifiedAtIndex) ? null : Long.valueOf(cursor.getLong(lastVerifiedAtIndex)), cursor.getLong(costTokensInIndex), cursor.getLong(costTokensOutIndex), cursor.getInt(llmCallsIndex), cursor.isNull(riskAcknowledgedAtIndex) ? null : Long.valueOf(cursor.getLong(riskAcknowledgedAtIndex)), cursor.getLong(createdAtIndex), cursor.getLong(updatedAtIndex));
                        arrayList.add(entity);
                    }
                    return arrayList;
                } finally {
                    // Closing and releasing in finally runs on success and on a throwing column
                    // lookup or row read alike.
                    cursor.close();
                    this.val$_statement.release();
                }
            }
            // Every kind other than 0, such as 1 or -1, takes this branch.
            default: {
                // Count path: only the first column of the first row is read.
                Cursor cursor = androidx.room.util.DBUtil.query(this.this$0.__db, this.val$_statement, false, null);
                try {
                    // No rows gives 0; a first row whose first column holds 3 gives Integer 3.
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                } finally {
                    cursor.close();
                    this.val$_statement.release();
                }
            }
        }
    }
}
