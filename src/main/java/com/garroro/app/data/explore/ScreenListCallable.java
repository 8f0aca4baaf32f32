/*
 * Runs a prepared Room query on the explorer DAO and returns its rows as a list, in one of two
 * forms picked at construction. With annotationRows set, call passes the query and the
 * ExplorerCursorRows.ANNOTATION mapper to ExplorerCursorRows.list, using the DAO's database field.
 * Otherwise it reads the cursor from __db itself and builds one ExplorerScreenEntity per row. On
 * that screen path the cursor is closed and the query released in a finally block, even when a
 * column is missing.
 */
package com.garroro.app.data.explore;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ScreenListCallable implements Callable {
    /**
     * Query read by call; the screen path releases it once the rows are read.
     */
    public final RoomSQLiteQuery $_statement;
    /**
     * DAO providing both the database field used for annotation reads and __db used for screen
     * reads.
     */
    public final ExplorerDaoImpl this$0;

    /**
     * Leaves annotationRows false, so call reads screen rows.
     */
    public ScreenListCallable(ExplorerDaoImpl explorerDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.this$0 = explorerDaoImpl;
        this.$_statement = roomSQLiteQuery;
    }

    /** Kind 1 reads explorer_screen_annotations rows instead of screens. */
    public boolean annotationRows;

    /**
     * Only kind 1 turns on annotation rows; 0, 2 or any other value gives the screen path, the
     * same as the two-argument constructor.
     */
    public ScreenListCallable(ExplorerDaoImpl explorerDaoImpl, RoomSQLiteQuery roomSQLiteQuery, int kind) {
        this(explorerDaoImpl, roomSQLiteQuery);
        this.annotationRows = kind == 1;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        // annotationRows is public and not final, so whatever value it holds when call runs
        // decides the branch, including a value set after construction.
        if (annotationRows) {
            // Returns whatever ExplorerCursorRows.list gives, without the local close and release
            // steps used by the screen path below.
            return ExplorerCursorRows.list(this$0.database, $_statement, ExplorerCursorRows.ANNOTATION);
        }
        AppDatabase_Impl appDatabase_Impl = this.this$0.__db;
        RoomSQLiteQuery roomSQLiteQuery = this.$_statement;
        // Queries __db without copying the cursor and with no cancellation signal.
        Cursor cursor = androidx.room.util.DBUtil.query(appDatabase_Impl, roomSQLiteQuery, false, null);
        try {
            // Every index is resolved before iteration; a missing column throws, and the finally
            // block still closes the cursor and releases the query.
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
            // Sized to the row count; no rows gives an empty list.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Nullable columns go through isNull so SQL NULL becomes Java null. lowValue and
                // snapshotStable become true for any nonzero value, so 1 maps to true and 0 to
                // false. The argument order must match the ExplorerScreenEntity constructor.
                arrayList.add(new ExplorerScreenEntity(cursor.getString(idIndex), cursor.getString(appPackageIndex), cursor.getString(screenKeyIndex), cursor.getString(titleIndex), cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex), cursor.isNull(activityIndex) ? null : cursor.getString(activityIndex), cursor.isNull(arriveSeqIdIndex) ? null : cursor.getString(arriveSeqIdIndex), cursor.isNull(arriveFromStepIndex) ? null : Integer.valueOf(cursor.getInt(arriveFromStepIndex)), cursor.isNull(arriveToStepIndex) ? null : Integer.valueOf(cursor.getInt(arriveToStepIndex)), cursor.getString(sourceIndex), cursor.getString(statusIndex), cursor.isNull(versionFingerprintIndex) ? null : cursor.getString(versionFingerprintIndex), cursor.isNull(deviceFingerprintIndex) ? null : cursor.getString(deviceFingerprintIndex), cursor.getLong(capturedAtIndex), cursor.getLong(createdAtIndex), cursor.getLong(updatedAtIndex), cursor.getInt(lowValueIndex) != 0, cursor.getInt(sourceWidthIndex), cursor.getInt(sourceHeightIndex), cursor.isNull(skeletonJsonIndex) ? null : cursor.getString(skeletonJsonIndex), cursor.getString(screenKindIndex), cursor.getInt(dynamicZonesIndex), cursor.getInt(snapshotStableIndex) != 0, cursor.isNull(screenTemplateIndex) ? null : cursor.getString(screenTemplateIndex), cursor.isNull(templateSigIndex) ? null : cursor.getString(templateSigIndex), cursor.getInt(templateInstanceCountIndex)));
            }
            return arrayList;
        } finally {
            // The cursor closes first and the query is released after it, whether the loop
            // finished or threw.
            cursor.close();
            roomSQLiteQuery.release();
        }
    }
}
