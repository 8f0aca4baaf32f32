package com.garroro.app.data.explore;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs one prepared query against the explorer database; kind picks whether the cursor maps to
 * ExplorerNoteEntity rows or to a single count.
 */
public final class PutResourceContinuation implements Callable {
    // 0：读出全部行；其他：读出首列的计数
    public final int kind;
    public final ExplorerDao this$0;
    public final androidx.room.G_2 val$_statement;

    public PutResourceContinuation(ExplorerDao explorerDao, androidx.room.G_2 statement, int kind) {
        this.kind = kind;
        this.this$0 = explorerDao;
        this.val$_statement = statement;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                Cursor cursor = D7.i_2.F(this.this$0.__db, this.val$_statement);
                try {
                    // Indices are looked up by column name once, so the query's column order does
                    // not matter; the loop reuses them for every row.
                    int idIndex = k2.a_2.a(cursor, "id");
                    int appPackageIndex = k2.a_2.a(cursor, "appPackage");
                    int noteIdIndex = k2.a_2.a(cursor, "noteId");
                    int sourceIndex = k2.a_2.a(cursor, "source");
                    int titleIndex = k2.a_2.a(cursor, "title");
                    int versionIndex = k2.a_2.a(cursor, "version");
                    int statusIndex = k2.a_2.a(cursor, "status");
                    int stepsJsonIndex = k2.a_2.a(cursor, "stepsJson");
                    int terminalAssertionJsonIndex = k2.a_2.a(cursor, "terminalAssertionJson");
                    int entryActivityIndex = k2.a_2.a(cursor, "entryActivity");
                    int appVersionCodeIndex = k2.a_2.a(cursor, "appVersionCode");
                    int firstScreenTreeHashIndex = k2.a_2.a(cursor, "firstScreenTreeHash");
                    int deviceSdkIntIndex = k2.a_2.a(cursor, "deviceSdkInt");
                    int screenBucketIndex = k2.a_2.a(cursor, "screenBucket");
                    int lastVerifiedAtIndex = k2.a_2.a(cursor, "lastVerifiedAt");
                    int costTokensInIndex = k2.a_2.a(cursor, "costTokensIn");
                    int costTokensOutIndex = k2.a_2.a(cursor, "costTokensOut");
                    int llmCallsIndex = k2.a_2.a(cursor, "llmCalls");
                    int riskAcknowledgedAtIndex = k2.a_2.a(cursor, "riskAcknowledgedAt");
                    int createdAtIndex = k2.a_2.a(cursor, "createdAt");
                    int updatedAtIndex = k2.a_2.a(cursor, "updatedAt");
                    // getCount sizes the list up front; an empty result returns an empty list,
                    // never null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Nullable columns are checked with isNull first, because getLong or
                        // getInt would turn SQL NULL into 0; the others are read directly.
                        ExplorerNoteEntity entity = new ExplorerNoteEntity(cursor.getString(idIndex), cursor.getString(appPackageIndex), cursor.isNull(noteIdIndex) ? null : cursor.getString(noteIdIndex), cursor.getString(sourceIndex), cursor.getString(titleIndex), cursor.getInt(versionIndex), cursor.getString(statusIndex), cursor.getString(stepsJsonIndex), cursor.getString(terminalAssertionJsonIndex), cursor.isNull(entryActivityIndex) ? null : cursor.getString(entryActivityIndex), cursor.isNull(appVersionCodeIndex) ? null : Long.valueOf(cursor.getLong(appVersionCodeIndex)), cursor.isNull(firstScreenTreeHashIndex) ? null : cursor.getString(firstScreenTreeHashIndex), cursor.isNull(deviceSdkIntIndex) ? null : Integer.valueOf(cursor.getInt(deviceSdkIntIndex)), cursor.isNull(screenBucketIndex) ? null : cursor.getString(screenBucketIndex), cursor.isNull(lastVerifiedAtIndex) ? null : Long.valueOf(cursor.getLong(lastVerifiedAtIndex)), cursor.getLong(costTokensInIndex), cursor.getLong(costTokensOutIndex), cursor.getInt(llmCallsIndex), cursor.isNull(riskAcknowledgedAtIndex) ? null : Long.valueOf(cursor.getLong(riskAcknowledgedAtIndex)), cursor.getLong(createdAtIndex), cursor.getLong(updatedAtIndex));
                        arrayList.add(entity);
                    }
                    return arrayList;
                } finally {
                    // Runs on both return and exception, so the cursor is closed even when a
                    // getter throws partway through a row.
                    cursor.close();
                    this.val$_statement.i();
                }
            }
            default: {
                Cursor cursor = D7.i_2.F(this.this$0.__db, this.val$_statement);
                try {
                    // No row yields 0 rather than an error.
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                } finally {
                    cursor.close();
                    this.val$_statement.i();
                }
            }
        }
    }
}
