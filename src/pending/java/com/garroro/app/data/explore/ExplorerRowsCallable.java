package com.garroro.app.data.explore;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * One Callable for two row mappings, chosen by classId. A classId of 0 yields ExplorerScreenEntity
 * rows; any other value yields ExplorerScreenTextEntity rows.
 */
public final class ExplorerRowsCallable implements Callable {
    public final int $r8$classId;
    public final ExplorerDaoImpl f$0;
    public final RoomSQLiteQuery f$1;

    public ExplorerRowsCallable(ExplorerDaoImpl explorerDaoImpl, RoomSQLiteQuery roomSQLiteQuery, int classId) {
        this.$r8$classId = classId;
        this.f$0 = explorerDaoImpl;
        this.f$1 = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Any value other than 0 falls to the screen-text mapping, so a new mapping needs its own
        // explicit case.
        switch (this.$r8$classId) {
            case 0:
                ExplorerDaoImpl explorerDaoImpl = this.f$0;
                AppDatabase_Impl appDatabase_Impl = explorerDaoImpl.__db;
                RoomSQLiteQuery roomSQLiteQuery = this.f$1;
                Cursor cursor = D7.i_2.F(appDatabase_Impl, roomSQLiteQuery);
                try {
                    // Column positions are looked up once by name before the loop, so the SELECT
                    // may list columns in any order. Every name here must still be present in the
                    // result.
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
                    // The list is presized to the row count, and an empty result returns an empty
                    // list, never null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Constructor arguments are positional and must follow
                        // ExplorerScreenEntity's parameter order. Only the columns guarded by
                        // isNull map to null. lowValue and snapshotStable are stored as integers,
                        // and any non-zero value reads as true.
                        arrayList.add(new ExplorerScreenEntity(cursor.getString(idIndex), cursor.getString(appPackageIndex), cursor.getString(screenKeyIndex), cursor.getString(titleIndex), cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex), cursor.isNull(activityIndex) ? null : cursor.getString(activityIndex), cursor.isNull(arriveSeqIdIndex) ? null : cursor.getString(arriveSeqIdIndex), cursor.isNull(arriveFromStepIndex) ? null : Integer.valueOf(cursor.getInt(arriveFromStepIndex)), cursor.isNull(arriveToStepIndex) ? null : Integer.valueOf(cursor.getInt(arriveToStepIndex)), cursor.getString(sourceIndex), cursor.getString(statusIndex), cursor.isNull(versionFingerprintIndex) ? null : cursor.getString(versionFingerprintIndex), cursor.isNull(deviceFingerprintIndex) ? null : cursor.getString(deviceFingerprintIndex), cursor.getLong(capturedAtIndex), cursor.getLong(createdAtIndex), cursor.getLong(updatedAtIndex), cursor.getInt(lowValueIndex) != 0, cursor.getInt(sourceWidthIndex), cursor.getInt(sourceHeightIndex), cursor.isNull(skeletonJsonIndex) ? null : cursor.getString(skeletonJsonIndex), cursor.getString(screenKindIndex), cursor.getInt(dynamicZonesIndex), cursor.getInt(snapshotStableIndex) != 0, cursor.isNull(screenTemplateIndex) ? null : cursor.getString(screenTemplateIndex), cursor.isNull(templateSigIndex) ? null : cursor.getString(templateSigIndex), cursor.getInt(templateInstanceCountIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    // The query is released after the cursor closes, on success or exception.
                    // Because of this, each instance must be called at most once.
                    roomSQLiteQuery.release();
                }
            default:
                AppDatabase_Impl appDatabase_Impl2 = this.f$0.__db;
                RoomSQLiteQuery roomSQLiteQuery2 = this.f$1;
                Cursor textCursor = D7.i_2.F(appDatabase_Impl2, roomSQLiteQuery2);
                try {
                    int textIdIndex = k2.a_2.a(textCursor, "id");
                    int screenIdIndex = k2.a_2.a(textCursor, "screenId");
                    int textAppPackageIndex = k2.a_2.a(textCursor, "appPackage");
                    int slotKeyIndex = k2.a_2.a(textCursor, "slotKey");
                    int textIndex = k2.a_2.a(textCursor, "text");
                    int clsIndex = k2.a_2.a(textCursor, "cls");
                    int resourceIdIndex = k2.a_2.a(textCursor, "resourceId");
                    int boundsJsonIndex = k2.a_2.a(textCursor, "boundsJson");
                    int activeIndex = k2.a_2.a(textCursor, "active");
                    int observationsIndex = k2.a_2.a(textCursor, "observations");
                    int valueChangesIndex = k2.a_2.a(textCursor, "valueChanges");
                    int firstSeenAtIndex = k2.a_2.a(textCursor, "firstSeenAt");
                    int lastSeenAtIndex = k2.a_2.a(textCursor, "lastSeenAt");
                    int textCreatedAtIndex = k2.a_2.a(textCursor, "createdAt");
                    int textUpdatedAtIndex = k2.a_2.a(textCursor, "updatedAt");
                    ArrayList arrayList2 = new ArrayList(textCursor.getCount());
                    while (textCursor.moveToNext()) {
                        // active is stored as an integer; non-zero means true. Only cls and
                        // resourceId are read as nullable.
                        arrayList2.add(new ExplorerScreenTextEntity(textCursor.getString(textIdIndex), textCursor.getString(screenIdIndex), textCursor.getString(textAppPackageIndex), textCursor.getString(slotKeyIndex), textCursor.getString(textIndex), textCursor.isNull(clsIndex) ? null : textCursor.getString(clsIndex), textCursor.isNull(resourceIdIndex) ? null : textCursor.getString(resourceIdIndex), textCursor.getString(boundsJsonIndex), textCursor.getInt(activeIndex) != 0, textCursor.getInt(observationsIndex), textCursor.getInt(valueChangesIndex), textCursor.getLong(firstSeenAtIndex), textCursor.getLong(lastSeenAtIndex), textCursor.getLong(textCreatedAtIndex), textCursor.getLong(textUpdatedAtIndex)));
                    }
                    return arrayList2;
                } finally {
                    textCursor.close();
                    // Released here, so the query must not be reused after this call.
                    roomSQLiteQuery2.release();
                }
        }
    }
}
