/*
 * Runs one of four Room operations against the database of an ExplorerDaoImpl, chosen by an
 * integer variant fixed at construction: variant 0 reads a list of strings, 1 reads at most one
 * failure event, 2 reads a list of function cards, and any other value inserts an asset entity.
 * The read variants take a RoomSQLiteQuery as the argument, run it uncopied and without a
 * cancellation signal, and map rows by column name. Each read closes the cursor and releases the
 * query in finally, even when mapping throws. The insert runs inside a transaction that commits
 * only if the adapter call returns normally.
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

public final class ExploreMixedCallable implements Callable {
    /**
     * Selects the operation; 0, 1 and 2 are reads, and every other value falls through to the
     * insert.
     */
    public final int variant;
    /**
     * Holds either a RoomSQLiteQuery for the reads or an ExplorerAssetEntity for the insert; a
     * mismatch fails with ClassCastException inside call.
     */
    public final Object argument;
    /**
     * Supplies the database and the insert adapter, both read when call runs rather than at
     * construction.
     */
    public final ExplorerDaoImpl dao;

    public ExploreMixedCallable(ExplorerDaoImpl explorerDaoImpl, Object obj, int i) {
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
                // The false flag skips copying the cursor into memory, and null passes no
                // cancellation signal.
                Cursor cursor = androidx.room.util.DBUtil.query(appDatabase_Impl, statement, false, null);
                try {
                    // Presizes the list to the row count; an empty result returns an empty list,
                    // never null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Only the first column of each row is read, so the query's select list
                        // decides which value is collected.
                        arrayList.add(cursor.getString(0));
                    }
                    return arrayList;
                } finally {
                    // Runs on every exit path, including a throw from getString, so neither the
                    // cursor nor the pooled query is left open.
                    cursor.close();
                    statement.release();
                }
            case 1:
                AppDatabase_Impl appDatabase_Impl2 = this.dao.database;
                RoomSQLiteQuery statement2 = (RoomSQLiteQuery) this.argument;
                Cursor cursor2 = androidx.room.util.DBUtil.query(appDatabase_Impl2, statement2, false, null);
                try {
                    // All nineteen column indexes are looked up by name before any read;
                    // getColumnIndexOrThrow throws if the result lacks any of them, so the SELECT
                    // must return every column even when no row matches.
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
                    // Remains null when the query matches nothing; if several rows match, only the
                    // first is mapped.
                    ExplorerFailureEventEntity explorerFailureEvent = null;
                    if (cursor2.moveToFirst()) {
                        // Each nullable column is tested with isNull first so an absent value
                        // becomes null; id, appPackage, eventType, signature, attributionCalls and
                        // createdAt are read without that test.
                        explorerFailureEvent = new ExplorerFailureEventEntity(cursor2.getString(idColumn), cursor2.getString(appPackageColumn), cursor2.isNull(seqIdColumn) ? null : cursor2.getString(seqIdColumn), cursor2.isNull(stepOrdColumn) ? null : Integer.valueOf(cursor2.getInt(stepOrdColumn)), cursor2.getString(eventTypeColumn), cursor2.getString(signatureColumn), cursor2.isNull(anchorJsonColumn) ? null : cursor2.getString(anchorJsonColumn), cursor2.isNull(screenKeyColumn) ? null : cursor2.getString(screenKeyColumn), cursor2.isNull(actionTypeColumn) ? null : cursor2.getString(actionTypeColumn), cursor2.isNull(failureKindColumn) ? null : cursor2.getString(failureKindColumn), cursor2.isNull(failureMessageColumn) ? null : cursor2.getString(failureMessageColumn), cursor2.isNull(windowSnapshotJsonColumn) ? null : cursor2.getString(windowSnapshotJsonColumn), cursor2.isNull(appVersionCodeColumn) ? null : Long.valueOf(cursor2.getLong(appVersionCodeColumn)), cursor2.isNull(deviceFingerprintColumn) ? null : cursor2.getString(deviceFingerprintColumn), cursor2.isNull(verdictColumn) ? null : cursor2.getString(verdictColumn), cursor2.isNull(attributionJsonColumn) ? null : cursor2.getString(attributionJsonColumn), cursor2.getInt(attributionCallsColumn), cursor2.getLong(createdAtColumn), cursor2.isNull(attributedAtColumn) ? null : Long.valueOf(cursor2.getLong(attributedAtColumn)));
                    }
                    return explorerFailureEvent;
                } finally {
                    cursor2.close();
                    statement2.release();
                }
            case 2:
                AppDatabase_Impl appDatabase_Impl3 = this.dao.database;
                RoomSQLiteQuery statement3 = (RoomSQLiteQuery) this.argument;
                Cursor cursor3 = androidx.room.util.DBUtil.query(appDatabase_Impl3, statement3, false, null);
                try {
                    // Nineteen columns are resolved by name up front, as in the failure-event
                    // read, and a missing name throws before any row is read.
                    int cardIdColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "id");
                    int cardAppPackageColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "appPackage");
                    int cardNameColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "name");
                    int cardDescriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "description");
                    int cardArriveSeqIdColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "arriveSeqId");
                    int cardArriveFromStepColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "arriveFromStep");
                    int cardArriveToStepColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "arriveToStep");
                    int cardEntryActivityColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "entryActivity");
                    int cardLastVerifiedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "lastVerifiedAt");
                    int cardUseCountColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "useCount");
                    int cardCreatedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "createdAt");
                    int cardUpdatedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "updatedAt");
                    int cardSourceColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "source");
                    int cardStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "status");
                    int cardUserRatingColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "userRating");
                    int cardCapabilityKeyColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "capabilityKey");
                    int cardCapabilityNameColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "capabilityName");
                    int cardCapturedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "capturedAt");
                    int cardAppVersionCodeColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "appVersionCode");
                    // Presized to the row count; no rows gives an empty list.
                    ArrayList arrayList2 = new ArrayList(cursor3.getCount());
                    while (cursor3.moveToNext()) {
                        // Builds one card per row in cursor order; id, appPackage, name,
                        // description, useCount, createdAt, updatedAt and capturedAt are read
                        // directly, and all other columns go through isNull and may be null.
                        arrayList2.add(new ExplorerFunctionCardEntity(cursor3.getString(cardIdColumn), cursor3.getString(cardAppPackageColumn), cursor3.getString(cardNameColumn), cursor3.getString(cardDescriptionColumn), cursor3.isNull(cardArriveSeqIdColumn) ? null : cursor3.getString(cardArriveSeqIdColumn), cursor3.isNull(cardArriveFromStepColumn) ? null : Integer.valueOf(cursor3.getInt(cardArriveFromStepColumn)), cursor3.isNull(cardArriveToStepColumn) ? null : Integer.valueOf(cursor3.getInt(cardArriveToStepColumn)), cursor3.isNull(cardEntryActivityColumn) ? null : cursor3.getString(cardEntryActivityColumn), cursor3.isNull(cardLastVerifiedAtColumn) ? null : Long.valueOf(cursor3.getLong(cardLastVerifiedAtColumn)), cursor3.getInt(cardUseCountColumn), cursor3.getLong(cardCreatedAtColumn), cursor3.getLong(cardUpdatedAtColumn), cursor3.isNull(cardSourceColumn) ? null : cursor3.getString(cardSourceColumn), cursor3.isNull(cardStatusColumn) ? null : cursor3.getString(cardStatusColumn), cursor3.isNull(cardUserRatingColumn) ? null : cursor3.getString(cardUserRatingColumn), cursor3.isNull(cardCapabilityKeyColumn) ? null : cursor3.getString(cardCapabilityKeyColumn), cursor3.isNull(cardCapabilityNameColumn) ? null : cursor3.getString(cardCapabilityNameColumn), cursor3.getLong(cardCapturedAtColumn), cursor3.isNull(cardAppVersionCodeColumn) ? null : Long.valueOf(cursor3.getLong(cardAppVersionCodeColumn))));
                    }
                    return arrayList2;
                } finally {
                    cursor3.close();
                    statement3.release();
                }
            default:
                RoomDatabase roomDatabase = this.dao.database;
                // The insert runs in a transaction so it is committed only if it completes.
                roomDatabase.beginTransaction();
                try {
                    // The adapter's own statement decides the target table and how a conflicting
                    // row is handled.
                    this.dao.screenInsertAdapter.insert((ExplorerAssetEntity) this.argument);
                    // Marks success only after insert returns; if insert throws, this is skipped
                    // and endTransaction rolls back.
                    roomDatabase.setTransactionSuccessful();
                    // Returns Unit.INSTANCE so the write variant still yields a non-null Callable
                    // result.
                    return Unit.INSTANCE;
                } finally {
                    // Always ends the transaction, committing when it is marked successful and
                    // rolling back otherwise.
                    roomDatabase.endTransaction();
                }
        }
    }
}
