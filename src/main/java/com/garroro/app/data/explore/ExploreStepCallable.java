/*
 * Runs one of four Room operations on an ExplorerDaoImpl's database, chosen by a variant fixed at
 * construction: variants 0 and 2 both read one integer from the first column, 1 reads a list of
 * failure events, and any other value inserts a function-card entity through the DAO's
 * controlInsertAdapter. Reads execute the RoomSQLiteQuery argument, map rows by column name, and
 * close the cursor and release the query in finally on every exit path. The insert is wrapped in a
 * transaction that commits only when the adapter returns normally.
 */
package com.garroro.app.data.explore;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import kotlin.Unit;

public final class ExploreStepCallable implements Callable {
    /**
     * 0, 1 and 2 are reads; any other value selects the insert.
     */
    public final int variant;
    /**
     * Holds a RoomSQLiteQuery for the reads and an ExplorerFunctionCardEntity for the insert; a
     * mismatch throws ClassCastException.
     */
    public final Object argument;
    public final ExplorerDaoImpl dao;

    public ExploreStepCallable(ExplorerDaoImpl explorerDaoImpl, Object obj, int i) {
        this.variant = i;
        this.dao = explorerDaoImpl;
        this.argument = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Shared by the two integer reads, which are written the same way and differ only in the
        // query passed in.
        Integer valueOf;
        switch (this.variant) {
            case 0:
                AppDatabase_Impl appDatabase_Impl = this.dao.database;
                RoomSQLiteQuery statement = (RoomSQLiteQuery) this.argument;
                Cursor cursor = androidx.room.util.DBUtil.query(appDatabase_Impl, statement, false, null);
                try {
                    // Takes the first column of the first row, so a stored 3 returns 3; an empty
                    // result returns 0 rather than null.
                    if (cursor.moveToFirst()) {
                        valueOf = Integer.valueOf(cursor.getInt(0));
                    } else {
                        // Autoboxed to Integer so both branches return the same type.
                        valueOf = 0;
                    }
                    return valueOf;
                } finally {
                    cursor.close();
                    // Runs even if getInt throws, so the pooled query is always released.
                    statement.release();
                }
            case 1:
                AppDatabase_Impl appDatabase_Impl2 = this.dao.database;
                RoomSQLiteQuery statement2 = (RoomSQLiteQuery) this.argument;
                Cursor cursor2 = androidx.room.util.DBUtil.query(appDatabase_Impl2, statement2, false, null);
                try {
                    // All nineteen indexes are looked up by name up front; a result missing any of
                    // them throws before any row is read, even if it has no rows.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "id");
                    int appPackageColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "appPackage");
                    int seqIdColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "seqId");
                    int stepOrdColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "stepOrd");
                    int eventTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "eventType");
                    int signatureColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "signature");
                    int anchorJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "anchorJson");
                    int screenKeyColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "screenKey");
                    int actionTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "actionType");
                    int failureKindColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "failureKind");
                    int failureMessageColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "failureMessage");
                    int windowSnapshotJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "windowSnapshotJson");
                    int appVersionCodeColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "appVersionCode");
                    int deviceFingerprintColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "deviceFingerprint");
                    int verdictColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "verdict");
                    int attributionJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "attributionJson");
                    int attributionCallsColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "attributionCalls");
                    int createdAtColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "createdAt");
                    int attributedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "attributedAt");
                    // Presized to the row count; no rows yields an empty list, never null.
                    ArrayList arrayList = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        // id, appPackage, eventType and signature are read without an isNull
                        // check.
                        String id = cursor2.getString(idColumn);
                        String appPackage = cursor2.getString(appPackageColumn);
                        // Nullable columns go through isNull so an absent value becomes null
                        // rather than a default.
                        String seqId = cursor2.isNull(seqIdColumn) ? null : cursor2.getString(seqIdColumn);
                        Integer stepOrd = cursor2.isNull(stepOrdColumn) ? null : Integer.valueOf(cursor2.getInt(stepOrdColumn));
                        String eventType = cursor2.getString(eventTypeColumn);
                        String signature = cursor2.getString(signatureColumn);
                        String anchorJson = cursor2.isNull(anchorJsonColumn) ? null : cursor2.getString(anchorJsonColumn);
                        String screenKey = cursor2.isNull(screenKeyColumn) ? null : cursor2.getString(screenKeyColumn);
                        String actionType = cursor2.isNull(actionTypeColumn) ? null : cursor2.getString(actionTypeColumn);
                        String failureKind = cursor2.isNull(failureKindColumn) ? null : cursor2.getString(failureKindColumn);
                        String failureMessage = cursor2.isNull(failureMessageColumn) ? null : cursor2.getString(failureMessageColumn);
                        String windowSnapshotJson = cursor2.isNull(windowSnapshotJsonColumn) ? null : cursor2.getString(windowSnapshotJsonColumn);
                        Long appVersionCode = cursor2.isNull(appVersionCodeColumn) ? null : Long.valueOf(cursor2.getLong(appVersionCodeColumn));
                        String deviceFingerprint = cursor2.isNull(deviceFingerprintColumn) ? null : cursor2.getString(deviceFingerprintColumn);
                        String verdict = cursor2.isNull(verdictColumn) ? null : cursor2.getString(verdictColumn);
                        String attributionJson = cursor2.isNull(attributionJsonColumn) ? null : cursor2.getString(attributionJsonColumn);
                        // attributionCalls and createdAt are primitives read directly, with no
                        // null form.
                        int attributionCalls = cursor2.getInt(attributionCallsColumn);
                        long createdAt = cursor2.getLong(createdAtColumn);
                        // attributedAt starts null and is filled only when the column holds a
                        // value.
                        Long attributedAt = null;
                        if (!cursor2.isNull(attributedAtColumn)) {
                            attributedAt = Long.valueOf(cursor2.getLong(attributedAtColumn));
                        }
                        // Adds one entity per row in cursor order, so the list keeps the query's
                        // sort.
                        arrayList.add(new ExplorerFailureEventEntity(id, appPackage, seqId, stepOrd, eventType, signature, anchorJson, screenKey, actionType, failureKind, failureMessage, windowSnapshotJson, appVersionCode, deviceFingerprint, verdict, attributionJson, attributionCalls, createdAt, attributedAt));
                    }
                    return arrayList;
                } finally {
                    // Closes the cursor and releases the query whether the loop finishes or a read
                    // throws.
                    cursor2.close();
                    statement2.release();
                }
            case 2:
                AppDatabase_Impl appDatabase_Impl3 = this.dao.database;
                RoomSQLiteQuery statement3 = (RoomSQLiteQuery) this.argument;
                Cursor cursor3 = androidx.room.util.DBUtil.query(appDatabase_Impl3, statement3, false, null);
                try {
                    // Works as variant 0 does: first column of the first row, or 0 when the query
                    // returns nothing.
                    if (cursor3.moveToFirst()) {
                        valueOf = Integer.valueOf(cursor3.getInt(0));
                    } else {
                        valueOf = 0;
                    }
                    return valueOf;
                } finally {
                    cursor3.close();
                    statement3.release();
                }
            default:
                RoomDatabase roomDatabase = this.dao.database;
                // The insert runs inside a transaction so a failing adapter call commits nothing.
                roomDatabase.beginTransaction();
                try {
                    this.dao.controlInsertAdapter.insert((ExplorerFunctionCardEntity) this.argument);
                    // Only reached when insert returns; endTransaction then commits instead of
                    // rolling back.
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Always ends the transaction, on success or on a throw.
                    roomDatabase.endTransaction();
                }
        }
    }
}
