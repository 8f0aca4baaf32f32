/*
 * Runs one of two read queries against the explorer database, chosen by caseIndex, and turns the
 * cursor rows into a list of entities. Index 0 maps each row to an ExplorerScreenEntity from 26
 * screen columns; any other index maps rows to ExplorerScreenTextEntity from 15 text-slot columns.
 * In both cases the query is given at construction, run inside call() and released afterwards, so
 * each instance serves one call.
 */
package com.garroro.app.data.explore;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Unlike the record callable, the input here is always typed as a RoomSQLiteQuery, so no cast can
 * fail; only the set of columns read depends on caseIndex.
 */
public final class ScreenSlotCallable implements Callable {
    /**
     * 0 selects screen rows; any other value, negatives included, selects text-slot rows.
     */
    public final int caseIndex;
    public final ExplorerDaoImpl dao;
    /**
     * Owned by this callable once passed in: both branches release it when call() finishes.
     */
    public final RoomSQLiteQuery query;

    /**
     * Stores its arguments only; the query runs later, in call().
     */
    public ScreenSlotCallable(ExplorerDaoImpl dao, RoomSQLiteQuery query, int caseIndex) {
        this.caseIndex = caseIndex;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        // Each branch returns from inside its try, so its finally block runs after the list is
        // built.
        switch (caseIndex) {
            case 0: {
                AppDatabase_Impl database = this.dao.database;
                // No cursor copy and no cancellation signal are requested, so the cursor is read
                // in place and closed below.
                Cursor queryResult = androidx.room.util.DBUtil.query(database, this.query, false, null);
                try {
                    // Column positions are resolved by name before the loop; a result missing any
                    // of the 26 names fails here with IllegalArgumentException, and the finally
                    // block still runs.
                    int columnIndexOrThrow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult, "id");
                    int columnIndexOrThrow2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult, "appPackage");
                    int columnIndexOrThrow3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult, "screenKey");
                    int columnIndexOrThrow4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult, "title");
                    int columnIndexOrThrow5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult, "description");
                    int columnIndexOrThrow6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult, "activity");
                    int columnIndexOrThrow7 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult, "arriveSeqId");
                    int columnIndexOrThrow8 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult, "arriveFromStep");
                    int columnIndexOrThrow9 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult, "arriveToStep");
                    int columnIndexOrThrow10 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult, "source");
                    int columnIndexOrThrow11 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult, "status");
                    int columnIndexOrThrow12 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult, "versionFingerprint");
                    int columnIndexOrThrow13 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult, "deviceFingerprint");
                    int columnIndexOrThrow14 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult, "capturedAt");
                    int columnIndexOrThrow15 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult, "createdAt");
                    int columnIndexOrThrow16 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult, "updatedAt");
                    int columnIndexOrThrow17 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult, "lowValue");
                    int columnIndexOrThrow18 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult, "sourceWidth");
                    int columnIndexOrThrow19 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult, "sourceHeight");
                    int columnIndexOrThrow20 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult, "skeletonJson");
                    int columnIndexOrThrow21 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult, "screenKind");
                    int columnIndexOrThrow22 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult, "dynamicZones");
                    int columnIndexOrThrow23 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult, "snapshotStable");
                    int columnIndexOrThrow24 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult, "screenTemplate");
                    int columnIndexOrThrow25 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult, "templateSig");
                    int columnIndexOrThrow26 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult, "templateInstanceCount");
                    // Presized to the row count; zero rows give an empty list.
                    ArrayList arrayList = new ArrayList(queryResult.getCount());
                    while (queryResult.moveToNext()) {
                        String string = queryResult.getString(columnIndexOrThrow);
                        String string2 = queryResult.getString(columnIndexOrThrow2);
                        String string3 = queryResult.getString(columnIndexOrThrow3);
                        String string4 = queryResult.getString(columnIndexOrThrow4);
                        // description, activity and arriveSeqId are checked with isNull, while id,
                        // appPackage, screenKey and title above are read directly.
                        String string5 = queryResult.isNull(columnIndexOrThrow5) ? null : queryResult.getString(columnIndexOrThrow5);
                        String string6 = queryResult.isNull(columnIndexOrThrow6) ? null : queryResult.getString(columnIndexOrThrow6);
                        String string7 = queryResult.isNull(columnIndexOrThrow7) ? null : queryResult.getString(columnIndexOrThrow7);
                        // Boxed only when present: a stored 5 becomes Integer 5 and a NULL stays
                        // null, which getInt alone could not express.
                        Integer num = queryResult.isNull(columnIndexOrThrow8) ? null : Integer.valueOf(queryResult.getInt(columnIndexOrThrow8));
                        Integer num2 = queryResult.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(queryResult.getInt(columnIndexOrThrow9));
                        String string8 = queryResult.getString(columnIndexOrThrow10);
                        String string9 = queryResult.getString(columnIndexOrThrow11);
                        String string10 = queryResult.isNull(columnIndexOrThrow12) ? null : queryResult.getString(columnIndexOrThrow12);
                        String string11 = queryResult.isNull(columnIndexOrThrow13) ? null : queryResult.getString(columnIndexOrThrow13);
                        // The three timestamps are read as long values with no null check.
                        long j = queryResult.getLong(columnIndexOrThrow14);
                        long j2 = queryResult.getLong(columnIndexOrThrow15);
                        long j3 = queryResult.getLong(columnIndexOrThrow16);
                        // lowValue and snapshotStable become booleans by comparison with zero, so
                        // 0 gives false and 1 gives true; the other numeric columns are passed as
                        // ints in column order.
                        arrayList.add(new ExplorerScreenEntity(string, string2, string3, string4, string5, string6, string7, num, num2, string8, string9, string10, string11, j, j2, j3, queryResult.getInt(columnIndexOrThrow17) != 0, queryResult.getInt(columnIndexOrThrow18), queryResult.getInt(columnIndexOrThrow19), queryResult.isNull(columnIndexOrThrow20) ? null : queryResult.getString(columnIndexOrThrow20), queryResult.getString(columnIndexOrThrow21), queryResult.getInt(columnIndexOrThrow22), queryResult.getInt(columnIndexOrThrow23) != 0, queryResult.isNull(columnIndexOrThrow24) ? null : queryResult.getString(columnIndexOrThrow24), queryResult.isNull(columnIndexOrThrow25) ? null : queryResult.getString(columnIndexOrThrow25), queryResult.getInt(columnIndexOrThrow26)));
                    }
                    // Returned from inside try, so the cursor close and the query release below
                    // happen before the caller gets the list.
                    return arrayList;
                } finally {
                    queryResult.close();
                    // Returns the query to Room's pool; after this it cannot be run again, which
                    // is why call() should run only once per instance.
                    this.query.release();
                }
            }
            // Text-slot path: reads the 15 columns, including screenId and slotKey, into
            // ExplorerScreenTextEntity.
            default: {
                AppDatabase_Impl database2 = this.dao.database;
                Cursor queryResult2 = androidx.room.util.DBUtil.query(database2, this.query, false, null);
                try {
                    // Same by-name lookup rule: all 15 names must appear in the result.
                    int columnIndexOrThrow27 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "id");
                    int columnIndexOrThrow28 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "screenId");
                    int columnIndexOrThrow29 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "appPackage");
                    int columnIndexOrThrow30 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "slotKey");
                    int columnIndexOrThrow31 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "text");
                    int columnIndexOrThrow32 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "cls");
                    int columnIndexOrThrow33 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "resourceId");
                    int columnIndexOrThrow34 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "boundsJson");
                    int columnIndexOrThrow35 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "active");
                    int columnIndexOrThrow36 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "observations");
                    int columnIndexOrThrow37 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "valueChanges");
                    int columnIndexOrThrow38 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "firstSeenAt");
                    int columnIndexOrThrow39 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "lastSeenAt");
                    int columnIndexOrThrow40 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "createdAt");
                    int columnIndexOrThrow41 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "updatedAt");
                    // Sized from the cursor's count; an empty result returns an empty list.
                    ArrayList arrayList2 = new ArrayList(queryResult2.getCount());
                    while (queryResult2.moveToNext()) {
                        // Only cls and resourceId are guarded with isNull; the other text columns,
                        // boundsJson included, are read directly. active is true for any nonzero
                        // value, observations and valueChanges are ints, and firstSeenAt,
                        // lastSeenAt, createdAt and updatedAt are longs, passed in that order.
                        arrayList2.add(new ExplorerScreenTextEntity(queryResult2.getString(columnIndexOrThrow27), queryResult2.getString(columnIndexOrThrow28), queryResult2.getString(columnIndexOrThrow29), queryResult2.getString(columnIndexOrThrow30), queryResult2.getString(columnIndexOrThrow31), queryResult2.isNull(columnIndexOrThrow32) ? null : queryResult2.getString(columnIndexOrThrow32), queryResult2.isNull(columnIndexOrThrow33) ? null : queryResult2.getString(columnIndexOrThrow33), queryResult2.getString(columnIndexOrThrow34), queryResult2.getInt(columnIndexOrThrow35) != 0, queryResult2.getInt(columnIndexOrThrow36), queryResult2.getInt(columnIndexOrThrow37), queryResult2.getLong(columnIndexOrThrow38), queryResult2.getLong(columnIndexOrThrow39), queryResult2.getLong(columnIndexOrThrow40), queryResult2.getLong(columnIndexOrThrow41)));
                    }
                    // The list keeps the cursor's row order.
                    return arrayList2;
                } finally {
                    // Closing the cursor first and then releasing the query mirrors the screen
                    // branch.
                    queryResult2.close();
                    this.query.release();
                }
            }
        }
    }
}
