/*
 * Runs one of three database jobs for the explorer DAO. The job is chosen by caseIndex when the
 * object is built and is carried out only when call() is invoked. Cases 0 and 1 run a prepared
 * Room query and turn every cursor row into an ExplorerScreenEntity, returning the list. Any other
 * index writes the payload, an ExplorerScreenVariantEntity, through the DAO's stepUpdateAdapter
 * inside a transaction. The payload's type must match the chosen case, and in the query cases the
 * query is released when call() ends.
 */
package com.garroro.app.data.explore;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The single payload field serves every case, so nothing at compile time ties its type to
 * caseIndex; a wrong pairing shows up only as a ClassCastException inside call().
 */
public final class ScreenRecordCallable implements Callable {
    /**
     * 0 or 1 selects the screen query; every other value, negatives included, falls to the insert
     * branch.
     */
    public final int caseIndex;
    /**
     * Supplies both the database handle and the insert adapter used by the branches.
     */
    public final ExplorerDaoImpl dao;
    /**
     * A RoomSQLiteQuery for cases 0 and 1, an ExplorerScreenVariantEntity otherwise.
     */
    public final Object payload;

    /**
     * Only stores its arguments; no query runs and no database work starts until call().
     */
    public ScreenRecordCallable(ExplorerDaoImpl dao, Object payload, int caseIndex) {
        this.caseIndex = caseIndex;
        this.dao = dao;
        this.payload = payload;
    }

    @Override
    public final Object call() {
        // Every branch returns from inside its own block, so exactly one job runs per call.
        switch (caseIndex) {
            case 0: {
                AppDatabase_Impl database = this.dao.database;
                // The cast happens before the query runs, so a payload of any other type throws
                // ClassCastException here.
                RoomSQLiteQuery query = (RoomSQLiteQuery) this.payload;
                // The false asks for no copy of the cursor and the null passes no cancellation
                // signal, so the open cursor is read in place and has to be closed below.
                Cursor queryResult = androidx.room.util.DBUtil.query(database, query, false, null);
                try {
                    // Each column position is looked up by name once, before the loop;
                    // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks a
                    // name, so the query must select all 26 columns, in any order.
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
                    // Sizing the list from getCount avoids regrowth; with zero rows the loop never
                    // runs and an empty list, not null, is returned.
                    ArrayList arrayList = new ArrayList(queryResult.getCount());
                    // The cursor starts before the first row and moveToNext returns false after
                    // the last, so each row is visited once.
                    while (queryResult.moveToNext()) {
                        // id, appPackage, screenKey and title are read with no isNull check, as
                        // are source, status and screenKind further down; these columns are
                        // treated as always holding a value.
                        String string = queryResult.getString(columnIndexOrThrow);
                        String string2 = queryResult.getString(columnIndexOrThrow2);
                        String string3 = queryResult.getString(columnIndexOrThrow3);
                        String string4 = queryResult.getString(columnIndexOrThrow4);
                        // Nullable text columns are tested with isNull first so that a SQL NULL
                        // becomes a Java null explicitly.
                        String string5 = queryResult.isNull(columnIndexOrThrow5) ? null : queryResult.getString(columnIndexOrThrow5);
                        String string6 = queryResult.isNull(columnIndexOrThrow6) ? null : queryResult.getString(columnIndexOrThrow6);
                        String string7 = queryResult.isNull(columnIndexOrThrow7) ? null : queryResult.getString(columnIndexOrThrow7);
                        // getInt cannot return null, so to keep a missing step apart from any real
                        // number the value is boxed only when present: a stored 3 becomes Integer
                        // 3, and NULL stays null.
                        Integer num = queryResult.isNull(columnIndexOrThrow8) ? null : Integer.valueOf(queryResult.getInt(columnIndexOrThrow8));
                        Integer num2 = queryResult.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(queryResult.getInt(columnIndexOrThrow9));
                        String string8 = queryResult.getString(columnIndexOrThrow10);
                        String string9 = queryResult.getString(columnIndexOrThrow11);
                        String string10 = queryResult.isNull(columnIndexOrThrow12) ? null : queryResult.getString(columnIndexOrThrow12);
                        String string11 = queryResult.isNull(columnIndexOrThrow13) ? null : queryResult.getString(columnIndexOrThrow13);
                        // capturedAt, createdAt and updatedAt are read as long values with no null
                        // check.
                        long j = queryResult.getLong(columnIndexOrThrow14);
                        long j2 = queryResult.getLong(columnIndexOrThrow15);
                        long j3 = queryResult.getLong(columnIndexOrThrow16);
                        // Arguments follow the column order above. lowValue and snapshotStable are
                        // stored as integers and any nonzero value counts as true, so 1 or 2 give
                        // true and 0 gives false, while sourceWidth, sourceHeight, dynamicZones
                        // and templateInstanceCount pass through as plain ints.
                        arrayList.add(new ExplorerScreenEntity(string, string2, string3, string4, string5, string6, string7, num, num2, string8, string9, string10, string11, j, j2, j3, queryResult.getInt(columnIndexOrThrow17) != 0, queryResult.getInt(columnIndexOrThrow18), queryResult.getInt(columnIndexOrThrow19), queryResult.isNull(columnIndexOrThrow20) ? null : queryResult.getString(columnIndexOrThrow20), queryResult.getString(columnIndexOrThrow21), queryResult.getInt(columnIndexOrThrow22), queryResult.getInt(columnIndexOrThrow23) != 0, queryResult.isNull(columnIndexOrThrow24) ? null : queryResult.getString(columnIndexOrThrow24), queryResult.isNull(columnIndexOrThrow25) ? null : queryResult.getString(columnIndexOrThrow25), queryResult.getInt(columnIndexOrThrow26)));
                    }
                    return arrayList;
                } finally {
                    // Runs whether mapping succeeds or throws, so the cursor is always closed.
                    queryResult.close();
                    // release hands the RoomSQLiteQuery back to Room's shared pool, so the query
                    // object must not be used after this and the same callable should not be
                    // called a second time.
                    query.release();
                }
            }
            // Reads the same 26 columns into the same entity as case 0, under the same null,
            // boolean and boxing rules; only the local names differ.
            case 1: {
                AppDatabase_Impl database2 = this.dao.database;
                // Same requirement as case 0: the payload must be a RoomSQLiteQuery.
                RoomSQLiteQuery query2 = (RoomSQLiteQuery) this.payload;
                Cursor queryResult2 = androidx.room.util.DBUtil.query(database2, query2, false, null);
                try {
                    // A missing column stops this branch with IllegalArgumentException, and the
                    // finally block still closes the cursor and releases the query.
                    int columnIndexOrThrow27 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "id");
                    int columnIndexOrThrow28 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "appPackage");
                    int columnIndexOrThrow29 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "screenKey");
                    int columnIndexOrThrow30 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "title");
                    int columnIndexOrThrow31 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "description");
                    int columnIndexOrThrow32 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "activity");
                    int columnIndexOrThrow33 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "arriveSeqId");
                    int columnIndexOrThrow34 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "arriveFromStep");
                    int columnIndexOrThrow35 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "arriveToStep");
                    int columnIndexOrThrow36 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "source");
                    int columnIndexOrThrow37 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "status");
                    int columnIndexOrThrow38 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "versionFingerprint");
                    int columnIndexOrThrow39 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "deviceFingerprint");
                    int columnIndexOrThrow40 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "capturedAt");
                    int columnIndexOrThrow41 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "createdAt");
                    int columnIndexOrThrow42 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "updatedAt");
                    int columnIndexOrThrow43 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "lowValue");
                    int columnIndexOrThrow44 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "sourceWidth");
                    int columnIndexOrThrow45 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "sourceHeight");
                    int columnIndexOrThrow46 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "skeletonJson");
                    int columnIndexOrThrow47 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "screenKind");
                    int columnIndexOrThrow48 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "dynamicZones");
                    int columnIndexOrThrow49 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "snapshotStable");
                    int columnIndexOrThrow50 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "screenTemplate");
                    int columnIndexOrThrow51 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "templateSig");
                    int columnIndexOrThrow52 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(queryResult2, "templateInstanceCount");
                    ArrayList arrayList2 = new ArrayList(queryResult2.getCount());
                    while (queryResult2.moveToNext()) {
                        String string12 = queryResult2.getString(columnIndexOrThrow27);
                        String string13 = queryResult2.getString(columnIndexOrThrow28);
                        String string14 = queryResult2.getString(columnIndexOrThrow29);
                        String string15 = queryResult2.getString(columnIndexOrThrow30);
                        String string16 = queryResult2.isNull(columnIndexOrThrow31) ? null : queryResult2.getString(columnIndexOrThrow31);
                        String string17 = queryResult2.isNull(columnIndexOrThrow32) ? null : queryResult2.getString(columnIndexOrThrow32);
                        String string18 = queryResult2.isNull(columnIndexOrThrow33) ? null : queryResult2.getString(columnIndexOrThrow33);
                        // NULL step numbers stay null here too, so callers can tell an unknown
                        // step from 0.
                        Integer num3 = queryResult2.isNull(columnIndexOrThrow34) ? null : Integer.valueOf(queryResult2.getInt(columnIndexOrThrow34));
                        Integer num4 = queryResult2.isNull(columnIndexOrThrow35) ? null : Integer.valueOf(queryResult2.getInt(columnIndexOrThrow35));
                        String string19 = queryResult2.getString(columnIndexOrThrow36);
                        String string20 = queryResult2.getString(columnIndexOrThrow37);
                        String string21 = queryResult2.isNull(columnIndexOrThrow38) ? null : queryResult2.getString(columnIndexOrThrow38);
                        String string22 = queryResult2.isNull(columnIndexOrThrow39) ? null : queryResult2.getString(columnIndexOrThrow39);
                        long j4 = queryResult2.getLong(columnIndexOrThrow40);
                        long j5 = queryResult2.getLong(columnIndexOrThrow41);
                        long j6 = queryResult2.getLong(columnIndexOrThrow42);
                        // Booleans again come from nonzero integers; a snapshotStable of 0 maps to
                        // false.
                        arrayList2.add(new ExplorerScreenEntity(string12, string13, string14, string15, string16, string17, string18, num3, num4, string19, string20, string21, string22, j4, j5, j6, queryResult2.getInt(columnIndexOrThrow43) != 0, queryResult2.getInt(columnIndexOrThrow44), queryResult2.getInt(columnIndexOrThrow45), queryResult2.isNull(columnIndexOrThrow46) ? null : queryResult2.getString(columnIndexOrThrow46), queryResult2.getString(columnIndexOrThrow47), queryResult2.getInt(columnIndexOrThrow48), queryResult2.getInt(columnIndexOrThrow49) != 0, queryResult2.isNull(columnIndexOrThrow50) ? null : queryResult2.getString(columnIndexOrThrow50), queryResult2.isNull(columnIndexOrThrow51) ? null : queryResult2.getString(columnIndexOrThrow51), queryResult2.getInt(columnIndexOrThrow52)));
                    }
                    // An empty cursor yields an empty list.
                    return arrayList2;
                } finally {
                    // The cursor is closed before the query is released, in the same order as case
                    // 0.
                    queryResult2.close();
                    query2.release();
                }
            }
            // Write path: the payload must be an ExplorerScreenVariantEntity, and the write runs
            // inside one transaction.
            default: {
                RoomDatabase database = dao.database;
                // The transaction is opened before the try so that endTransaction in finally
                // always matches a transaction that was started.
                database.beginTransaction();
                try {
                    // If the cast or the write throws, setTransactionSuccessful is skipped,
                    // endTransaction rolls the write back, and the exception reaches the caller.
                    dao.stepUpdateAdapter.insert((ExplorerScreenVariantEntity) this.payload);
                    // Marking success is what lets endTransaction commit, so it must come after
                    // the write and before the finally block.
                    database.setTransactionSuccessful();
                    // Returns Unit.INSTANCE rather than anything taken from the update, so callers get
                    // no count of changed rows.
                    return kotlin.Unit.INSTANCE;
                } finally {
                    // Ends the transaction on every path and commits only if it was marked
                    // successful.
                    database.endTransaction();
                }
            }
        }
    }
}
