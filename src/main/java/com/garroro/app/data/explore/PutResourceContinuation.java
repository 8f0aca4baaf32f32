/*
 * Executes a single bound Room query against the explorer DAO's database when called, choosing by
 * kind: 0 collects every row into ExplorerSequenceEntity objects, and anything else returns the
 * first column of the first row as an Integer. The cursor is closed and the statement released in
 * finally, which ties one instance to one call.
 */
package com.garroro.app.data.explore;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs one prepared query against the explorer database; kind picks whether the cursor maps to
 * ExplorerSequenceEntity rows or to a single count.
 */
public final class PutResourceContinuation implements Callable {
    // 0：读出全部行；其他：读出首列的计数
    public final int kind;
    /**
     * Source of the __db database handle used by both query paths.
     */
    public final ExplorerDaoImpl this$0;
    /**
     * Room query with its arguments already bound; release() in finally hands it back, so it is
     * finished once call() returns.
     */
    public final androidx.room.RoomSQLiteQuery val$_statement;

    public PutResourceContinuation(ExplorerDaoImpl explorerDao, androidx.room.RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.this$0 = explorerDao;
        this.val$_statement = statement;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                // Same query call for both kinds; only how the cursor is read differs.
                Cursor cursor = androidx.room.util.DBUtil.query(this.this$0.__db, this.val$_statement, false, null);
                try {
                    // Every entity column is looked up by name up front; if the result set lacks
                    // one, getColumnIndexOrThrow fails before any row is read.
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
                    // Sized from getCount(); zero rows produce an empty ArrayList rather than
                    // null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // The loop reads each row once, starting from the first, since a fresh cursor
                    // sits before it.
                    while (cursor.moveToNext()) {
                        // Optional columns are checked with isNull and kept as null boxed values,
                        // so a NULL deviceSdkInt yields a null Integer; arguments are passed by
                        // position and must stay in ExplorerSequenceEntity's constructor order.
                        ExplorerSequenceEntity entity = new ExplorerSequenceEntity(cursor.getString(idIndex), cursor.getString(appPackageIndex), cursor.isNull(noteIdIndex) ? null : cursor.getString(noteIdIndex), cursor.getString(sourceIndex), cursor.getString(titleIndex), cursor.getInt(versionIndex), cursor.getString(statusIndex), cursor.getString(stepsJsonIndex), cursor.getString(terminalAssertionJsonIndex), cursor.isNull(entryActivityIndex) ? null : cursor.getString(entryActivityIndex), cursor.isNull(appVersionCodeIndex) ? null : Long.valueOf(cursor.getLong(appVersionCodeIndex)), cursor.isNull(firstScreenTreeHashIndex) ? null : cursor.getString(firstScreenTreeHashIndex), cursor.isNull(deviceSdkIntIndex) ? null : Integer.valueOf(cursor.getInt(deviceSdkIntIndex)), cursor.isNull(screenBucketIndex) ? null : cursor.getString(screenBucketIndex), cursor.isNull(lastVerifiedAtIndex) ? null : Long.valueOf(cursor.getLong(lastVerifiedAtIndex)), cursor.getLong(costTokensInIndex), cursor.getLong(costTokensOutIndex), cursor.getInt(llmCallsIndex), cursor.isNull(riskAcknowledgedAtIndex) ? null : Long.valueOf(cursor.getLong(riskAcknowledgedAtIndex)), cursor.getLong(createdAtIndex), cursor.getLong(updatedAtIndex));
                        arrayList.add(entity);
                    }
                    return arrayList;
                } finally {
                    // These cleanups run whether the mapping returns or throws.
                    cursor.close();
                    this.val$_statement.release();
                }
            }
            // Reached by any kind except 0.
            default: {
                Cursor cursor = androidx.room.util.DBUtil.query(this.this$0.__db, this.val$_statement, false, null);
                try {
                    // Returns 0 when the cursor is empty; a first row with 12 in column 0 returns
                    // Integer 12.
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                } finally {
                    cursor.close();
                    this.val$_statement.release();
                }
            }
        }
    }
}
