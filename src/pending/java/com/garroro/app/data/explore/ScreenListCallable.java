package com.garroro.app.data.explore;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Maps every row of the given query to an ExplorerScreenEntity. This mapping repeats classId 0 of
 * ExplorerRowsCallable, so column names, null handling and argument order must change in both
 * places together.
 */
public final class ScreenListCallable implements Callable {
    public final RoomSQLiteQuery $_statement;
    public final ExplorerDaoImpl this$0;

    public ScreenListCallable(ExplorerDaoImpl explorerDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.this$0 = explorerDaoImpl;
        this.$_statement = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        AppDatabase_Impl appDatabase_Impl = this.this$0.__db;
        RoomSQLiteQuery roomSQLiteQuery = this.$_statement;
        Cursor cursor = D7.i_2.F(appDatabase_Impl, roomSQLiteQuery);
        try {
            // Indexes are resolved by column name once, before iterating. A missing column here
            // would break every row.
            int idIndex = k2.a_2.a(cursor, "id");
            int appPackageIndex = k2.a_2.a(cursor, "appPackage");
            int screenKeyIndex = k2.a_2.a(cursor, "screenKey");
            int titleIndex = k2.a_2.a(cursor, "title");
            int descriptionIndex = k2.a_2.a(cursor, "description");
            int activityIndex = k2.a_2.a(cursor, "activity");
            int arriveSeqIdIndex = k2.a_2.a(cursor, "arriveSeqId");
            int arriveFromStepIndex = k2.a_2.a(cursor, "arriveFromStep");
            int arriveToStepIndex = k2.a_2.a(cursor, "arriveToStep");
            int sourceIndex = k2.a_2.a(cursor, "source");
            int statusIndex = k2.a_2.a(cursor, "status");
            int versionFingerprintIndex = k2.a_2.a(cursor, "versionFingerprint");
            int deviceFingerprintIndex = k2.a_2.a(cursor, "deviceFingerprint");
            int capturedAtIndex = k2.a_2.a(cursor, "capturedAt");
            int createdAtIndex = k2.a_2.a(cursor, "createdAt");
            int updatedAtIndex = k2.a_2.a(cursor, "updatedAt");
            int lowValueIndex = k2.a_2.a(cursor, "lowValue");
            int sourceWidthIndex = k2.a_2.a(cursor, "sourceWidth");
            int sourceHeightIndex = k2.a_2.a(cursor, "sourceHeight");
            int skeletonJsonIndex = k2.a_2.a(cursor, "skeletonJson");
            int screenKindIndex = k2.a_2.a(cursor, "screenKind");
            int dynamicZonesIndex = k2.a_2.a(cursor, "dynamicZones");
            int snapshotStableIndex = k2.a_2.a(cursor, "snapshotStable");
            int screenTemplateIndex = k2.a_2.a(cursor, "screenTemplate");
            int templateSigIndex = k2.a_2.a(cursor, "templateSig");
            int templateInstanceCountIndex = k2.a_2.a(cursor, "templateInstanceCount");
            // Sized to the row count; no rows gives an empty list.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // description, activity, arriveSeqId, arriveFromStep, arriveToStep, both
                // fingerprints, skeletonJson, screenTemplate and templateSig may be null. The two
                // arrive steps become null Integers rather than 0. lowValue and snapshotStable are
                // true for any non-zero value.
                arrayList.add(new ExplorerScreenEntity(cursor.getString(idIndex), cursor.getString(appPackageIndex), cursor.getString(screenKeyIndex), cursor.getString(titleIndex), cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex), cursor.isNull(activityIndex) ? null : cursor.getString(activityIndex), cursor.isNull(arriveSeqIdIndex) ? null : cursor.getString(arriveSeqIdIndex), cursor.isNull(arriveFromStepIndex) ? null : Integer.valueOf(cursor.getInt(arriveFromStepIndex)), cursor.isNull(arriveToStepIndex) ? null : Integer.valueOf(cursor.getInt(arriveToStepIndex)), cursor.getString(sourceIndex), cursor.getString(statusIndex), cursor.isNull(versionFingerprintIndex) ? null : cursor.getString(versionFingerprintIndex), cursor.isNull(deviceFingerprintIndex) ? null : cursor.getString(deviceFingerprintIndex), cursor.getLong(capturedAtIndex), cursor.getLong(createdAtIndex), cursor.getLong(updatedAtIndex), cursor.getInt(lowValueIndex) != 0, cursor.getInt(sourceWidthIndex), cursor.getInt(sourceHeightIndex), cursor.isNull(skeletonJsonIndex) ? null : cursor.getString(skeletonJsonIndex), cursor.getString(screenKindIndex), cursor.getInt(dynamicZonesIndex), cursor.getInt(snapshotStableIndex) != 0, cursor.isNull(screenTemplateIndex) ? null : cursor.getString(screenTemplateIndex), cursor.isNull(templateSigIndex) ? null : cursor.getString(templateSigIndex), cursor.getInt(templateInstanceCountIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            // The query is released in finally even when mapping throws, so the same instance must
            // not be called twice.
            roomSQLiteQuery.release();
        }
    }
}
