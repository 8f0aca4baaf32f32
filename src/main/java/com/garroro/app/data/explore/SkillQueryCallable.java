/*
 * One Callable does either of two Room jobs, chosen by kind. Kind 0 runs a prepared
 * RoomSQLiteQuery and maps every row to an ExplorerScriptAssetEntity, returning the list. Any
 * other kind inserts a whole ArrayList through stepInsertAdapter inside a single transaction and
 * returns Unit. The caller must give arg the type that matches kind.
 */
package com.garroro.app.data.explore;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class SkillQueryCallable implements Callable {
    /**
     * Holds a RoomSQLiteQuery when kind is 0 and an ArrayList of rows to insert otherwise. A
     * mismatch fails with ClassCastException.
     */
    public final Object arg;
    public final int kind;
    public final ExplorerDaoImpl dao;

    public SkillQueryCallable(ExplorerDaoImpl explorerDaoImpl, Object obj, int i) {
        this.kind = i;
        this.dao = explorerDaoImpl;
        this.arg = obj;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                AppDatabase_Impl appDatabase_Impl = this.dao.database;
                RoomSQLiteQuery query = (RoomSQLiteQuery) this.arg;
                // The query runs directly on a cursor, with no result copy and no cancellation
                // signal.
                Cursor bindText = androidx.room.util.DBUtil.query(appDatabase_Impl, query, false, null);
                ArrayList arrayList;
                try {
                    // All 15 columns are looked up first. If any is missing, getColumnIndexOrThrow
                    // throws before a row is read, and the finally block still frees the cursor
                    // and the query.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(bindText, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(bindText, "appPackage");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(bindText, "name");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(bindText, "summary");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(bindText, "codeText");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(bindText, "codeSha256");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(bindText, "source");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(bindText, "versionFingerprint");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(bindText, "deviceFingerprint");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(bindText, "useCount");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(bindText, "lastUsedAt");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(bindText, "status");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(bindText, "provenanceJson");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(bindText, "createdAt");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(bindText, "updatedAt");
                    // The list is pre-sized to the row count. No rows gives an empty list.
                    arrayList = new ArrayList(bindText.getCount());
                    while (bindText.moveToNext()) {
                        // versionFingerprint, deviceFingerprint, lastUsedAt and provenanceJson are
                        // nullable and are guarded by isNull. lastUsedAt becomes a boxed Long or
                        // null. useCount is read as an int, and the remaining columns are read as
                        // non-null.
                        arrayList.add(new ExplorerScriptAssetEntity(bindText.getString(columnIndexOrThrow), bindText.getString(columnIndexOrThrow2), bindText.getString(columnIndexOrThrow3), bindText.getString(columnIndexOrThrow4), bindText.getString(columnIndexOrThrow5), bindText.getString(columnIndexOrThrow6), bindText.getString(columnIndexOrThrow7), bindText.isNull(columnIndexOrThrow8) ? null : bindText.getString(columnIndexOrThrow8), bindText.isNull(columnIndexOrThrow9) ? null : bindText.getString(columnIndexOrThrow9), bindText.getInt(columnIndexOrThrow10), bindText.isNull(columnIndexOrThrow11) ? null : Long.valueOf(bindText.getLong(columnIndexOrThrow11)), bindText.getString(columnIndexOrThrow12), bindText.isNull(columnIndexOrThrow13) ? null : bindText.getString(columnIndexOrThrow13), bindText.getLong(columnIndexOrThrow14), bindText.getLong(columnIndexOrThrow15)));
                    }
                } finally {
                    // The query is released back to Room's pool here, so it cannot be run again
                    // after call.
                    bindText.close();
                    query.release();
                }
                return arrayList;
            }
            // The whole list is inserted in one transaction. If the third of five rows throws,
            // endTransaction rolls back the first two as well, so none of the batch is kept.
            default: {
                RoomDatabase roomDatabase = this.dao.database;
                roomDatabase.beginTransaction();
                try {
                    this.dao.stepInsertAdapter.insert((ArrayList) this.arg);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        }
    }
}
