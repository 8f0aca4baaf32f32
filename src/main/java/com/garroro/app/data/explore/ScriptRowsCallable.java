/*
 * Runs one of two database jobs, chosen by the integer kind given at construction; the owner and
 * argument are held as Object and cast inside call. Kind 0 deletes screen texts through a shared
 * statement inside a transaction and returns Unit. Any other kind runs a query on an
 * ExplorerMapEntryDao and returns its rows as ExplorerMapEntryEntity objects.
 */
package com.garroro.app.data.explore;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ScriptRowsCallable implements Callable {
    public final int $r8$classId;
    /**
     * For kind 0 the owner must be an ExplorerDaoImpl, otherwise an ExplorerMapEntryDao; a
     * mismatch throws ClassCastException in call.
     */
    public final Object f$0;
    /**
     * For kind 0 this is the String bound as the delete's first parameter; otherwise it is the
     * RoomSQLiteQuery to run.
     */
    public final Object f$1;

    public ScriptRowsCallable(Object owner, Object argument, int classId) {
        this.$r8$classId = classId;
        this.f$0 = owner;
        this.f$1 = argument;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Object obj;
        switch (this.$r8$classId) {
            case 0:
                ExplorerDaoImpl explorerDaoImpl = (ExplorerDaoImpl) this.f$0;
                SharedSQLiteStatement sharedSQLiteStatement = explorerDaoImpl.__preparedStmtOfDeleteScreenTexts2;
                RoomDatabase roomDatabase = explorerDaoImpl.__db;
                // Borrows the shared statement; the outer finally hands it back after the
                // transaction has ended.
                androidx.sqlite.db.SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
                statement.bindString(1, (String) this.f$1);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        // If the delete throws, setTransactionSuccessful is skipped, so
                        // endTransaction rolls the change back.
                        statement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        obj = kotlin.Unit.INSTANCE;
                        return obj;
                    } finally {
                        // Ends the transaction before the outer finally releases the statement.
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement.release(statement);
                }
            default:
                AppDatabase_Impl appDatabase_Impl = ((ExplorerMapEntryDao) this.f$0).__db;
                RoomSQLiteQuery roomSQLiteQuery = (RoomSQLiteQuery) this.f$1;
                // Reads map entries without copying the cursor; version is read as an int and
                // updatedAt as a long, and no column is treated as nullable.
                Cursor cursor = androidx.room.util.DBUtil.query(appDatabase_Impl, roomSQLiteQuery, false, null);
                try {
                    int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int payloadJsonIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "payloadJson");
                    int sourceIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "source");
                    int versionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    int updatedAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new ExplorerMapEntryEntity(cursor.getString(idIndex), cursor.getString(titleIndex), cursor.getString(payloadJsonIndex), cursor.getString(sourceIndex), cursor.getInt(versionIndex), cursor.getLong(updatedAtIndex)));
                    }
                    return arrayList;
                } finally {
                    // Closes the cursor and releases the query even when a column is missing or a
                    // row fails to map.
                    cursor.close();
                    roomSQLiteQuery.release();
                }
        }
    }
}
