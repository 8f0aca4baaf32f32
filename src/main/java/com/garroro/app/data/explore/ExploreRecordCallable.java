/*
 * Runs one of three Room operations on an ExplorerDaoImpl's database, picked by a variant set at
 * construction: 0 loads at most one asset entity, 1 reads a single integer, and any other value
 * inserts a screen-control entity through the DAO's annotationInsertAdapter. Both reads run the
 * RoomSQLiteQuery argument directly on the database, then close the cursor and release the query
 * in finally. The insert commits only when the adapter returns without throwing.
 */
package com.garroro.app.data.explore;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import kotlin.Unit;

public final class ExploreRecordCallable implements Callable {
    /**
     * 0 and 1 are reads; every other value means insert.
     */
    public final int variant;
    /**
     * Holds a RoomSQLiteQuery for variants 0 and 1 and an ExplorerScreenControlEntity otherwise;
     * the wrong type throws ClassCastException in call.
     */
    public final Object argument;
    public final ExplorerDaoImpl dao;

    public ExploreRecordCallable(ExplorerDaoImpl explorerDaoImpl, Object obj, int i) {
        this.variant = i;
        this.dao = explorerDaoImpl;
        this.argument = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.variant) {
            case 0:
                AppDatabase_Impl appDatabase_Impl = this.dao.database;
                RoomSQLiteQuery statement = (RoomSQLiteQuery) this.argument;
                Cursor cursor = androidx.room.util.DBUtil.query(appDatabase_Impl, statement, false, null);
                try {
                    // The seventeen indexes are resolved by name before any row is read, so a
                    // result missing one of these columns throws even when it has no rows.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int appPackageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "appPackage");
                    int kindColumn = CursorUtil.getColumnIndexOrThrow(cursor, "kind");
                    int valueColumn = CursorUtil.getColumnIndexOrThrow(cursor, "value");
                    int anchorsJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "anchorsJson");
                    int versionFingerprintColumn = CursorUtil.getColumnIndexOrThrow(cursor, "versionFingerprint");
                    int deviceFingerprintColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deviceFingerprint");
                    int hitCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hitCount");
                    int missCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "missCount");
                    int missStreakColumn = CursorUtil.getColumnIndexOrThrow(cursor, "missStreak");
                    int lastHitAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "lastHitAt");
                    int sourceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                    int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int linkedSeqIdsJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "linkedSeqIdsJson");
                    int linkedFunctionCardIdsJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "linkedFunctionCardIdsJson");
                    int createdAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int updatedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    // Null when no row matches; rows beyond the first are ignored.
                    ExplorerAssetEntity explorerAssetEntity = null;
                    if (cursor.moveToFirst()) {
                        // Only versionFingerprint, deviceFingerprint and lastHitAt are
                        // null-checked; the JSON columns, source and status are read as given.
                        explorerAssetEntity = new ExplorerAssetEntity(cursor.getString(idColumn), cursor.getString(appPackageColumn), cursor.getString(kindColumn), cursor.getString(valueColumn), cursor.getString(anchorsJsonColumn), cursor.isNull(versionFingerprintColumn) ? null : cursor.getString(versionFingerprintColumn), cursor.isNull(deviceFingerprintColumn) ? null : cursor.getString(deviceFingerprintColumn), cursor.getInt(hitCountColumn), cursor.getInt(missCountColumn), cursor.getInt(missStreakColumn), cursor.isNull(lastHitAtColumn) ? null : Long.valueOf(cursor.getLong(lastHitAtColumn)), cursor.getString(sourceColumn), cursor.getString(statusColumn), cursor.getString(linkedSeqIdsJsonColumn), cursor.getString(linkedFunctionCardIdsJsonColumn), cursor.getLong(createdAtColumn), cursor.getLong(updatedAtColumn));
                    }
                    return explorerAssetEntity;
                } finally {
                    cursor.close();
                    statement.release();
                }
            case 1:
                AppDatabase_Impl appDatabase_Impl2 = this.dao.database;
                RoomSQLiteQuery statement2 = (RoomSQLiteQuery) this.argument;
                Cursor cursor2 = androidx.room.util.DBUtil.query(appDatabase_Impl2, statement2, false, null);
                try {
                    // Reads column 0 of the first row, so a count of 5 gives 5; an empty result
                    // yields 0 instead of null.
                    return Integer.valueOf(cursor2.moveToFirst() ? cursor2.getInt(0) : 0);
                } finally {
                    cursor2.close();
                    statement2.release();
                }
            default:
                RoomDatabase roomDatabase = this.dao.database;
                // The insert is wrapped in a transaction so a throwing adapter leaves nothing
                // committed.
                roomDatabase.beginTransaction();
                try {
                    this.dao.annotationInsertAdapter.insert((ExplorerScreenControlEntity) this.argument);
                    // Reached only after insert returns; endTransaction then commits, where
                    // otherwise it would roll back.
                    roomDatabase.setTransactionSuccessful();
                    // Unit.INSTANCE gives the write path a non-null result.
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
        }
    }
}
