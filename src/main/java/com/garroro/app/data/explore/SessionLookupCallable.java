/*
 * Runs one of two read queries on an ExplorerDaoImpl's database, chosen by the variant: 0 returns
 * an integer from the first column, and any other value returns at most one popup-rule entity.
 * Both paths run the stored RoomSQLiteQuery, then close the cursor and release the query in
 * finally, so the query is released at the end of each call.
 */
package com.garroro.app.data.explore;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

public final class SessionLookupCallable implements Callable {
    /**
     * 0 reads an integer; every other value reads a popup rule.
     */
    public final int variant;
    public final ExplorerDaoImpl dao;
    /**
     * Released at the end of every call, on either path.
     */
    public final RoomSQLiteQuery statement;

    public SessionLookupCallable(ExplorerDaoImpl explorerDaoImpl, RoomSQLiteQuery query, int i) {
        this.variant = i;
        this.dao = explorerDaoImpl;
        this.statement = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Integer valueOf;
        ExplorerPopupRuleEntity explorerPopupRuleEntity;
        switch (this.variant) {
            case 0:
                AppDatabase_Impl appDatabase_Impl = this.dao.database;
                RoomSQLiteQuery query = this.statement;
                Cursor cursor = androidx.room.util.DBUtil.query(appDatabase_Impl, query, false, null);
                try {
                    // Takes the first column of the first row, so a count of 2 returns 2; no rows
                    // returns 0 instead of null.
                    if (cursor.moveToFirst()) {
                        valueOf = Integer.valueOf(cursor.getInt(0));
                    } else {
                        valueOf = 0;
                    }
                    return valueOf;
                } finally {
                    cursor.close();
                    query.release();
                }
            default:
                AppDatabase_Impl appDatabase_Impl2 = this.dao.database;
                RoomSQLiteQuery query2 = this.statement;
                Cursor cursor2 = androidx.room.util.DBUtil.query(appDatabase_Impl2, query2, false, null);
                try {
                    // The nine indexes are resolved by name before the cursor moves, so a result
                    // lacking any of these columns throws even when no row matches.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "id");
                    int appPackageColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "appPackage");
                    int fingerprintColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "fingerprint");
                    int signatureJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "signatureJson");
                    int closeActionJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "closeActionJson");
                    int hitCountColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "hitCount");
                    int lastHitAtColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "lastHitAt");
                    int createdAtColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "createdAt");
                    int updatedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "updatedAt");
                    // Maps only the first row; lastHitAt is the only column null-checked, and the
                    // rest are read directly.
                    if (cursor2.moveToFirst()) {
                        explorerPopupRuleEntity = new ExplorerPopupRuleEntity(cursor2.getString(idColumn), cursor2.getString(appPackageColumn), cursor2.getString(fingerprintColumn), cursor2.getString(signatureJsonColumn), cursor2.getString(closeActionJsonColumn), cursor2.getInt(hitCountColumn), cursor2.isNull(lastHitAtColumn) ? null : Long.valueOf(cursor2.getLong(lastHitAtColumn)), cursor2.getLong(createdAtColumn), cursor2.getLong(updatedAtColumn));
                    } else {
                        // No matching row yields null rather than an exception.
                        explorerPopupRuleEntity = null;
                    }
                    return explorerPopupRuleEntity;
                } finally {
                    // Runs on every exit, including a throw from getColumnIndexOrThrow.
                    cursor2.close();
                    query2.release();
                }
        }
    }
}
