/*
 * Runs one of two Room queries on the explorer DAO's database and maps each row to an entity,
 * choosing by the integer kind given at construction. Kind 0 builds ExplorerScreenEntity objects
 * and any other kind builds ExplorerScreenTextEntity objects. The DAO supplies the database
 * handle, and the prepared query is run as given. Both branches read the cursor once into an
 * ArrayList, then close the cursor and release the query in a finally block, even when a column
 * lookup or row mapping throws.
 */
package com.garroro.app.data.explore;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ExplorerRowsCallable implements Callable {
    /**
     * Selects the branch in call: 0 reads screen rows, and every other value reads screen text
     * rows.
     */
    public final int $r8$classId;
    /**
     * DAO whose __db field supplies the database that both branches query.
     */
    public final ExplorerDaoImpl f$0;
    /**
     * Query run by call, which releases it after reading whichever branch ran.
     */
    public final RoomSQLiteQuery f$1;

    public ExplorerRowsCallable(ExplorerDaoImpl explorerDaoImpl, RoomSQLiteQuery roomSQLiteQuery, int classId) {
        this.$r8$classId = classId;
        this.f$0 = explorerDaoImpl;
        this.f$1 = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.$r8$classId) {
            case 0:
                ExplorerDaoImpl explorerDaoImpl = this.f$0;
                AppDatabase_Impl appDatabase_Impl = explorerDaoImpl.__db;
                RoomSQLiteQuery roomSQLiteQuery = this.f$1;
                // Runs the query with no cancellation signal; the false argument tells DBUtil not
                // to copy the cursor into memory first.
                Cursor cursor = androidx.room.util.DBUtil.query(appDatabase_Impl, roomSQLiteQuery, false, null);
                try {
                    // Every column index is looked up once, before the loop, so
                    // getColumnIndexOrThrow throws at once if the result set lacks any expected
                    // column, for example when a query selects fewer columns.
                    int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int appPackageIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "appPackage");
                    int screenKeyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "screenKey");
                    int titleIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int activityIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "activity");
                    int arriveSeqIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "arriveSeqId");
                    int arriveFromStepIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "arriveFromStep");
                    int arriveToStepIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "arriveToStep");
                    int sourceIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "source");
                    int statusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int versionFingerprintIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "versionFingerprint");
                    int deviceFingerprintIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "deviceFingerprint");
                    int capturedAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "capturedAt");
                    int createdAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int updatedAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    int lowValueIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lowValue");
                    int sourceWidthIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sourceWidth");
                    int sourceHeightIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sourceHeight");
                    int skeletonJsonIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "skeletonJson");
                    int screenKindIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "screenKind");
                    int dynamicZonesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "dynamicZones");
                    int snapshotStableIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "snapshotStable");
                    int screenTemplateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "screenTemplate");
                    int templateSigIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "templateSig");
                    int templateInstanceCountIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "templateInstanceCount");
                    // Sized to the row count, so a query with no rows returns an empty list rather
                    // than null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Columns checked with isNull turn SQL NULL into a Java null, and the two
                        // step numbers are boxed as Integer. The flags lowValue and snapshotStable
                        // are tested against zero, so a stored 2 reads as true and 0 as false.
                        // Arguments follow the entity constructor's order, so a new column needs
                        // both an index lookup above and an argument at the matching position
                        // here.
                        arrayList.add(new ExplorerScreenEntity(cursor.getString(idIndex), cursor.getString(appPackageIndex), cursor.getString(screenKeyIndex), cursor.getString(titleIndex), cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex), cursor.isNull(activityIndex) ? null : cursor.getString(activityIndex), cursor.isNull(arriveSeqIdIndex) ? null : cursor.getString(arriveSeqIdIndex), cursor.isNull(arriveFromStepIndex) ? null : Integer.valueOf(cursor.getInt(arriveFromStepIndex)), cursor.isNull(arriveToStepIndex) ? null : Integer.valueOf(cursor.getInt(arriveToStepIndex)), cursor.getString(sourceIndex), cursor.getString(statusIndex), cursor.isNull(versionFingerprintIndex) ? null : cursor.getString(versionFingerprintIndex), cursor.isNull(deviceFingerprintIndex) ? null : cursor.getString(deviceFingerprintIndex), cursor.getLong(capturedAtIndex), cursor.getLong(createdAtIndex), cursor.getLong(updatedAtIndex), cursor.getInt(lowValueIndex) != 0, cursor.getInt(sourceWidthIndex), cursor.getInt(sourceHeightIndex), cursor.isNull(skeletonJsonIndex) ? null : cursor.getString(skeletonJsonIndex), cursor.getString(screenKindIndex), cursor.getInt(dynamicZonesIndex), cursor.getInt(snapshotStableIndex) != 0, cursor.isNull(screenTemplateIndex) ? null : cursor.getString(screenTemplateIndex), cursor.isNull(templateSigIndex) ? null : cursor.getString(templateSigIndex), cursor.getInt(templateInstanceCountIndex)));
                    }
                    return arrayList;
                } finally {
                    // Closes the cursor before releasing the query, whether mapping finished or
                    // threw.
                    cursor.close();
                    roomSQLiteQuery.release();
                }
            default:
                // Follows the same pattern as the screen branch, for screen text rows that carry a
                // screenId.
                AppDatabase_Impl appDatabase_Impl2 = this.f$0.__db;
                RoomSQLiteQuery roomSQLiteQuery2 = this.f$1;
                Cursor textCursor = androidx.room.util.DBUtil.query(appDatabase_Impl2, roomSQLiteQuery2, false, null);
                try {
                    int textIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(textCursor, "id");
                    int screenIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(textCursor, "screenId");
                    int textAppPackageIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(textCursor, "appPackage");
                    int slotKeyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(textCursor, "slotKey");
                    int textIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(textCursor, "text");
                    int clsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(textCursor, "cls");
                    int resourceIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(textCursor, "resourceId");
                    int boundsJsonIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(textCursor, "boundsJson");
                    int activeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(textCursor, "active");
                    int observationsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(textCursor, "observations");
                    int valueChangesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(textCursor, "valueChanges");
                    int firstSeenAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(textCursor, "firstSeenAt");
                    int lastSeenAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(textCursor, "lastSeenAt");
                    int textCreatedAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(textCursor, "createdAt");
                    int textUpdatedAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(textCursor, "updatedAt");
                    // Sized to the row count; an empty result gives an empty list.
                    ArrayList arrayList2 = new ArrayList(textCursor.getCount());
                    while (textCursor.moveToNext()) {
                        // Only cls and resourceId are read as nullable here. active becomes true
                        // for any nonzero stored value, and the four timestamps are read as longs.
                        arrayList2.add(new ExplorerScreenTextEntity(textCursor.getString(textIdIndex), textCursor.getString(screenIdIndex), textCursor.getString(textAppPackageIndex), textCursor.getString(slotKeyIndex), textCursor.getString(textIndex), textCursor.isNull(clsIndex) ? null : textCursor.getString(clsIndex), textCursor.isNull(resourceIdIndex) ? null : textCursor.getString(resourceIdIndex), textCursor.getString(boundsJsonIndex), textCursor.getInt(activeIndex) != 0, textCursor.getInt(observationsIndex), textCursor.getInt(valueChangesIndex), textCursor.getLong(firstSeenAtIndex), textCursor.getLong(lastSeenAtIndex), textCursor.getLong(textCreatedAtIndex), textCursor.getLong(textUpdatedAtIndex)));
                    }
                    return arrayList2;
                } finally {
                    // Closes this branch's cursor and releases its query even if a row fails to
                    // map.
                    textCursor.close();
                    roomSQLiteQuery2.release();
                }
        }
    }
}
