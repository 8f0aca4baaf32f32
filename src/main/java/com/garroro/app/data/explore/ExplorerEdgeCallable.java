package com.garroro.app.data.explore;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs one of three Room operations picked by variant. Variant 0 lists ExplorerFunctionCardEntity
 * rows, and variant 1 reads at most one ChangeProposalEntity. Any other value inserts an
 * ExplorerEntryEntity. The val$query argument must match that variant's cast.
 */
public final class ExplorerEdgeCallable implements Callable {

   // Selects which query or insert this callable runs.
   public final int variant;
   public final ExplorerDaoImpl this$0;
   public final Object val$query;

   public ExplorerEdgeCallable(ExplorerDaoImpl dao, Object argument, int variant) {
      this.variant = variant;
      this.this$0 = dao;
      this.val$query = argument;
   }

   @Override
   public final Object call() {
      switch (variant) {
         case 0: {
            AppDatabase_Impl database = this.this$0.database;
            RoomSQLiteQuery statement = (RoomSQLiteQuery) this.val$query;
            Cursor cursor = androidx.room.util.DBUtil.query(database, statement, false, null);
            ArrayList list;
            // The finally block closes the cursor and releases the statement on every path,
            // including when a required column is missing and getColumnIndexOrThrow throws.
            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int appPackageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appPackage");
               int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
               int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
               int arriveSeqIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arriveSeqId");
               int arriveFromStepIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arriveFromStep");
               int arriveToStepIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arriveToStep");
               int entryActivityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entryActivity");
               int lastVerifiedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastVerifiedAt");
               int useCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "useCount");
               int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
               int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
               int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
               int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
               int userRatingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userRating");
               int capabilityKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "capabilityKey");
               int capabilityNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "capabilityName");
               int capturedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "capturedAt");
               int appVersionCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appVersionCode");
               // The list is sized from the row count, and no rows yields an empty list rather
               // than null.
               list = new ArrayList<>(cursor.getCount());
               while (cursor.moveToNext()) {
                  String id = cursor.getString(idIndex);
                  String appPackage = cursor.getString(appPackageIndex);
                  String name = cursor.getString(nameIndex);
                  String description = cursor.getString(descriptionIndex);
                  // arriveSeqId, the two step numbers, entryActivity, lastVerifiedAt, source,
                  // status, userRating, the capability fields and appVersionCode may be NULL. id,
                  // appPackage, name, description, useCount and the three timestamps are read as
                  // present.
                  String arriveSeqId = cursor.isNull(arriveSeqIdIndex) ? null : cursor.getString(arriveSeqIdIndex);
                  Integer arriveFromStep = cursor.isNull(arriveFromStepIndex) ? null : Integer.valueOf(cursor.getInt(arriveFromStepIndex));
                  Integer arriveToStep = cursor.isNull(arriveToStepIndex) ? null : Integer.valueOf(cursor.getInt(arriveToStepIndex));
                  String entryActivity = cursor.isNull(entryActivityIndex) ? null : cursor.getString(entryActivityIndex);
                  Long lastVerifiedAt = cursor.isNull(lastVerifiedAtIndex) ? null : Long.valueOf(cursor.getLong(lastVerifiedAtIndex));
                  int useCount = cursor.getInt(useCountIndex);
                  long createdAt = cursor.getLong(createdAtIndex);
                  long updatedAt = cursor.getLong(updatedAtIndex);
                  String source = cursor.isNull(sourceIndex) ? null : cursor.getString(sourceIndex);
                  String status = cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex);
                  String userRating = cursor.isNull(userRatingIndex) ? null : cursor.getString(userRatingIndex);
                  String capabilityKey = cursor.isNull(capabilityKeyIndex) ? null : cursor.getString(capabilityKeyIndex);
                  String capabilityName = cursor.isNull(capabilityNameIndex) ? null : cursor.getString(capabilityNameIndex);
                  long capturedAt = cursor.getLong(capturedAtIndex);
                  Long appVersionCode = cursor.isNull(appVersionCodeIndex) ? null : Long.valueOf(cursor.getLong(appVersionCodeIndex));
                  list.add(new ExplorerFunctionCardEntity(id, appPackage, name, description, arriveSeqId,
                        arriveFromStep, arriveToStep, entryActivity, lastVerifiedAt, useCount, createdAt,
                        updatedAt, source, status, userRating, capabilityKey, capabilityName, capturedAt,
                        appVersionCode));
               }
            } finally {
               cursor.close();
               statement.release();
            }
            return list;
         }
         case 1: {
            AppDatabase_Impl database = this.this$0.database;
            RoomSQLiteQuery statement = (RoomSQLiteQuery) this.val$query;
            Cursor cursor = androidx.room.util.DBUtil.query(database, statement, false, null);
            Object proposal;
            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int appPackageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appPackage");
               int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
               int targetTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "targetType");
               int targetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "targetId");
               int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
               int diffJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "diffJson");
               int reasonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reason");
               int evidenceJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "evidenceJson");
               int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
               int decidedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "decidedAt");
               int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
               int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
               // Only the first row is used, and any further rows are ignored. With no rows the
               // method returns null instead of throwing.
               boolean hasRow = cursor.moveToFirst();
               // decidedAt stays null when the stored decision time is NULL.
               Long decidedAt = null;
               proposal = null;
               if (hasRow) {
                  String id = cursor.getString(idIndex);
                  String appPackage = cursor.getString(appPackageIndex);
                  String type = cursor.getString(typeIndex);
                  String targetType = cursor.getString(targetTypeIndex);
                  String targetId = cursor.getString(targetIdIndex);
                  String title = cursor.getString(titleIndex);
                  String diffJson = cursor.getString(diffJsonIndex);
                  String reason = cursor.getString(reasonIndex);
                  // evidenceJson is the only text column of the proposal that may be NULL.
                  String evidenceJson = cursor.isNull(evidenceJsonIndex) ? null : cursor.getString(evidenceJsonIndex);
                  String status = cursor.getString(statusIndex);
                  if (!cursor.isNull(decidedAtIndex)) {
                     decidedAt = cursor.getLong(decidedAtIndex);
                  }
                  long createdAt = cursor.getLong(createdAtIndex);
                  long updatedAt = cursor.getLong(updatedAtIndex);
                  proposal = new ExplorerChangeProposalEntity(id, appPackage, type, targetType, targetId, title, diffJson,
                        reason, evidenceJson, status, decidedAt, createdAt, updatedAt);
               }
            } finally {
               cursor.close();
               statement.release();
            }
            return proposal;
         }
         default: {
            ExplorerDaoImpl dao = this.this$0;
            RoomDatabase database = dao.database;
            // The insert runs inside a transaction. A throw skips setTransactionSuccessful, so
            // endTransaction rolls it back.
            database.beginTransaction();
            try {
               dao.insertionAdapterOfExplorerEntryEntity.insert((ExplorerFailureEventEntity) this.val$query);
               database.setTransactionSuccessful();
               // Returning from inside try still runs endTransaction in finally, after the
               // transaction has been marked successful.
               return Unit.INSTANCE;
            } finally {
               database.endTransaction();
            }
         }
      }
   }
}
