/*
 * One Callable does either of two Room jobs, chosen by kind. With kind 0 it runs a prepared
 * RoomSQLiteQuery and turns every row into an ExplorerChangeProposalEntity, returning the list.
 * With any other kind it inserts one ExplorerChangeProposalEntity through the DAO's
 * failureEventInsertAdapter inside a transaction and returns Unit. The caller must pair kind with
 * the matching arg type.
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

public final class ProposalQueryCallable implements Callable {
    /**
     * Holds a RoomSQLiteQuery when kind is 0 and an ExplorerChangeProposalEntity otherwise. A
     * mismatched pair fails with ClassCastException inside call.
     */
    public final Object arg;
    public final int kind;
    public final ExplorerDaoImpl dao;

    public ProposalQueryCallable(ExplorerDaoImpl explorerDaoImpl, Object obj, int i) {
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
                // The query runs straight on a cursor, with no copying of the result and no
                // cancellation signal.
                Cursor bindText = androidx.room.util.DBUtil.query(appDatabase_Impl, query, false, null);
                ArrayList arrayList;
                try {
                    // getColumnIndexOrThrow throws if a column is absent, so a result set that
                    // lacks any of these 13 columns fails before any row is read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(bindText, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(bindText, "appPackage");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(bindText, "type");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(bindText, "targetType");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(bindText, "targetId");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(bindText, "title");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(bindText, "diffJson");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(bindText, "reason");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(bindText, "evidenceJson");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(bindText, "status");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(bindText, "decidedAt");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(bindText, "createdAt");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(bindText, "updatedAt");
                    // The list is sized from the row count. An empty result yields an empty list,
                    // never null.
                    arrayList = new ArrayList(bindText.getCount());
                    while (bindText.moveToNext()) {
                        // Only evidenceJson and decidedAt are checked with isNull. decidedAt
                        // becomes a boxed Long, or null, while the other columns are read as
                        // non-null values.
                        arrayList.add(new ExplorerChangeProposalEntity(bindText.getString(columnIndexOrThrow), bindText.getString(columnIndexOrThrow2), bindText.getString(columnIndexOrThrow3), bindText.getString(columnIndexOrThrow4), bindText.getString(columnIndexOrThrow5), bindText.getString(columnIndexOrThrow6), bindText.getString(columnIndexOrThrow7), bindText.getString(columnIndexOrThrow8), bindText.isNull(columnIndexOrThrow9) ? null : bindText.getString(columnIndexOrThrow9), bindText.getString(columnIndexOrThrow10), bindText.isNull(columnIndexOrThrow11) ? null : Long.valueOf(bindText.getLong(columnIndexOrThrow11)), bindText.getLong(columnIndexOrThrow12), bindText.getLong(columnIndexOrThrow13)));
                    }
                } finally {
                    // Closing the cursor and releasing the query run even when mapping throws. The
                    // query goes back to Room's pool, so it must not be reused after call.
                    bindText.close();
                    query.release();
                }
                return arrayList;
            }
            // Any kind other than 0 lands here. The insert is committed only if
            // setTransactionSuccessful is reached, and if the insert throws, endTransaction rolls
            // it back.
            default: {
                RoomDatabase roomDatabase = this.dao.database;
                roomDatabase.beginTransaction();
                try {
                    this.dao.failureEventInsertAdapter.insert((ExplorerChangeProposalEntity) this.arg);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        }
    }
}
