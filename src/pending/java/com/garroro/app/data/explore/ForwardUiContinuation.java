package com.garroro.app.data.explore;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs one prepared query on the explorer database; kind 0 maps every row to ExplorerNoteEntity,
 * any other kind reads a single count.
 */
public final class ForwardUiContinuation implements Callable {
    // 0：读出全部行；其他：读出首列的计数
    public final int kind;
    public final ExplorerDao this$0;
    public final androidx.room.G_2 val$_statement;

    public ForwardUiContinuation(ExplorerDao explorerDao, androidx.room.G_2 statement, int kind) {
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
                    // Column indices are resolved by name once before the loop, so a different
                    // select order in the query still reads the right fields.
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
                    // The list starts at the cursor's row count; no rows gives an empty list, not
                    // null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // isNull guards the nullable columns, since the numeric getters would read
                        // SQL NULL as 0; non-null columns are read without checks.
                        ExplorerNoteEntity entity = new ExplorerNoteEntity(cursor.getString(idIndex), cursor.getString(appPackageIndex), cursor.isNull(noteIdIndex) ? null : cursor.getString(noteIdIndex), cursor.getString(sourceIndex), cursor.getString(titleIndex), cursor.getInt(versionIndex), cursor.getString(statusIndex), cursor.getString(stepsJsonIndex), cursor.getString(terminalAssertionJsonIndex), cursor.isNull(entryActivityIndex) ? null : cursor.getString(entryActivityIndex), cursor.isNull(appVersionCodeIndex) ? null : Long.valueOf(cursor.getLong(appVersionCodeIndex)), cursor.isNull(firstScreenTreeHashIndex) ? null : cursor.getString(firstScreenTreeHashIndex), cursor.isNull(deviceSdkIntIndex) ? null : Integer.valueOf(cursor.getInt(deviceSdkIntIndex)), cursor.isNull(screenBucketIndex) ? null : cursor.getString(screenBucketIndex), cursor.isNull(lastVerifiedAtIndex) ? null : Long.valueOf(cursor.getLong(lastVerifiedAtIndex)), cursor.getLong(costTokensInIndex), cursor.getLong(costTokensOutIndex), cursor.getInt(llmCallsIndex), cursor.isNull(riskAcknowledgedAtIndex) ? null : Long.valueOf(cursor.getLong(riskAcknowledgedAtIndex)), cursor.getLong(createdAtIndex), cursor.getLong(updatedAtIndex));
                        arrayList.add(entity);
                    }
                    return arrayList;
                } finally {
                    // Runs on both success and failure, so the cursor is closed even if a row
                    // fails to map.
                    cursor.close();
                    this.val$_statement.i();
                }
            }
            default: {
                Cursor cursor = D7.i_2.F(this.this$0.__db, this.val$_statement);
                try {
                    // An empty cursor returns 0 instead of throwing.
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                } finally {
                    cursor.close();
                    this.val$_statement.i();
                }
            }
        }
    }
}
