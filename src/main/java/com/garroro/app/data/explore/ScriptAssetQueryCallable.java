package com.garroro.app.data.explore;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs one of three Room operations picked by variant. Variant 0 lists ExplorerLocatorEntity rows,
 * and variant 1 lists column 0 as strings. Any other value inserts an ExplorerRowEntity. The query
 * argument must match the variant's cast, or call throws ClassCastException.
 */
public final class ScriptAssetQueryCallable implements Callable {

   // Selects which query or insert this callable runs.
   public final int variant;
   public final ExplorerDaoImpl this$0;
   public final Object query;

   public ScriptAssetQueryCallable(ExplorerDaoImpl dao, Object argument, int variant) {
      this.variant = variant;
      this.this$0 = dao;
      this.query = argument;
   }

   @Override
   public final Object call() {
      switch (variant) {
         case 0: {
            AppDatabase_Impl database = this.this$0.database;
            RoomSQLiteQuery statement = (RoomSQLiteQuery) this.query;
            Cursor cursor = androidx.room.util.DBUtil.query(database, statement, false, null);
            ArrayList list;
            // The finally block closes the cursor and releases the statement even when
            // getColumnIndexOrThrow fails because the query lacks one of the named columns.
            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int appPackageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appPackage");
               int kindIndex = CursorUtil.getColumnIndexOrThrow(cursor, "kind");
               int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value");
               int anchorsJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "anchorsJson");
               int versionFingerprintIndex = CursorUtil.getColumnIndexOrThrow(cursor, "versionFingerprint");
               int deviceFingerprintIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceFingerprint");
               int hitCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hitCount");
               int missCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "missCount");
               int missStreakIndex = CursorUtil.getColumnIndexOrThrow(cursor, "missStreak");
               int lastHitAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastHitAt");
               int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
               int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
               int linkedSeqIdsJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "linkedSeqIdsJson");
               int linkedFunctionCardIdsJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "linkedFunctionCardIdsJson");
               int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
               int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
               // The list is presized from the row count, and an empty result gives an empty list,
               // never null.
               list = new ArrayList<>(cursor.getCount());
               while (cursor.moveToNext()) {
                  String id = cursor.getString(idIndex);
                  String appPackage = cursor.getString(appPackageIndex);
                  String kind = cursor.getString(kindIndex);
                  String value = cursor.getString(valueIndex);
                  String anchorsJson = cursor.getString(anchorsJsonIndex);
                  // Only versionFingerprint, deviceFingerprint and lastHitAt are checked for NULL.
                  // Every other column is read as a non-null value.
                  String versionFingerprint = cursor.isNull(versionFingerprintIndex) ? null : cursor.getString(versionFingerprintIndex);
                  String deviceFingerprint = cursor.isNull(deviceFingerprintIndex) ? null : cursor.getString(deviceFingerprintIndex);
                  int hitCount = cursor.getInt(hitCountIndex);
                  int missCount = cursor.getInt(missCountIndex);
                  int missStreak = cursor.getInt(missStreakIndex);
                  Long lastHitAt = cursor.isNull(lastHitAtIndex) ? null : Long.valueOf(cursor.getLong(lastHitAtIndex));
                  String source = cursor.getString(sourceIndex);
                  String status = cursor.getString(statusIndex);
                  String linkedSeqIdsJson = cursor.getString(linkedSeqIdsJsonIndex);
                  String linkedFunctionCardIdsJson = cursor.getString(linkedFunctionCardIdsJsonIndex);
                  long createdAt = cursor.getLong(createdAtIndex);
                  long updatedAt = cursor.getLong(updatedAtIndex);
                  list.add(new ExplorerAssetEntity(id, appPackage, kind, value, anchorsJson, versionFingerprint,
                        deviceFingerprint, hitCount, missCount, missStreak, lastHitAt, source, status,
                        linkedSeqIdsJson, linkedFunctionCardIdsJson, createdAt, updatedAt));
               }
            } finally {
               cursor.close();
               statement.release();
            }
            return list;
         }
         case 1: {
            AppDatabase_Impl database = this.this$0.database;
            RoomSQLiteQuery statement = (RoomSQLiteQuery) this.query;
            Cursor cursor = androidx.room.util.DBUtil.query(database, statement, false, null);
            ArrayList list;
            try {
               // Only column 0 is read, so the query must select the wanted string as its first
               // column.
               list = new ArrayList<>(cursor.getCount());
               while (cursor.moveToNext()) {
                  list.add(cursor.getString(0));
               }
            } finally {
               cursor.close();
               statement.release();
            }
            return list;
         }
         default: {
            ExplorerDaoImpl dao = this.this$0;
            RoomDatabase database = dao.database;
            // The insert runs in its own transaction. If it throws, setTransactionSuccessful is
            // skipped and endTransaction rolls the insert back.
            database.beginTransaction();
            Long id;
            try {
               // The result is the row id handed back by the insertion adapter, and call returns
               // it to the caller.
               id = dao.insertionAdapterOfExplorerRowEntity.insertAndReturnId((ExplorerVerifyRunEntity) this.query);
               database.setTransactionSuccessful();
            } finally {
               database.endTransaction();
            }
            return id;
         }
      }
   }
}
