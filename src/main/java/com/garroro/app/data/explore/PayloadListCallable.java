/*
 * Serves two explorer database tasks through one Callable chosen by mKind. Kind 0 runs the DAO's
 * single-key shared statement with the argument string inside a transaction and returns Unit. Any
 * other kind maps a query into a list of map entry entities.
 */
package com.garroro.app.data.explore;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class PayloadListCallable implements Callable {
  public final Object owner;
  public final Object argument;
  public final int mKind;
  public PayloadListCallable(Object owner, Object argument, int kind) {
    super();
    mKind = kind;
    this.owner = owner;
    this.argument = argument;
  }

  @Override // java.util.concurrent.Callable
  public final Object call() {
    switch (mKind) {
      case 0:
        ExplorerDaoImpl dao = (ExplorerDaoImpl) owner;
        androidx.room.SharedSQLiteStatement statement = dao.singleKeyStatement;
        RoomDatabase db = dao.database;
        androidx.sqlite.db.SupportSQLiteStatement acquire = statement.acquire();
        // The argument must be a String for kind 0. It is bound as the statement's only parameter
        // before the transaction starts.
        acquire.bindString(1, (String) argument);
        try {
          db.beginTransaction();
          try {
            // On failure the inner catch ends the transaction unmarked, which rolls it back, and
            // the outer catch still returns the statement to the shared pool before rethrowing.
            acquire.executeUpdateDelete();
            db.setTransactionSuccessful();
            Unit unit = Unit.INSTANCE;
            db.endTransaction();
            statement.release(acquire);
            return unit;
          } catch (Throwable th) {
            db.endTransaction();
            throw th;
          }
        } catch (Throwable th2) {
          statement.release(acquire);
          throw th2;
        }
      default:
        ExplorerMapEntryDao entryDao = (ExplorerMapEntryDao) owner;
        AppDatabase_Impl appDatabase_Impl = entryDao.database;
        androidx.room.RoomSQLiteQuery query = (androidx.room.RoomSQLiteQuery) argument;
        Cursor cursor = androidx.room.util.DBUtil.query(appDatabase_Impl, query, false, null);
        try {
          int ColumnIndexOrThrow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
          int ColumnIndexOrThrow2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "title");
          int ColumnIndexOrThrow3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "payloadJson");
          int ColumnIndexOrThrow4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "source");
          int ColumnIndexOrThrow5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "version");
          int ColumnIndexOrThrow6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
          // Each row's six columns go by position into the entity constructor, with version read
          // as an int and updatedAt as a long. No column is null-checked.
          ArrayList arrayList = new ArrayList(cursor.getCount());
          while (cursor.moveToNext()) {
            arrayList.add(new ExplorerMapEntryEntity(cursor.getString(ColumnIndexOrThrow), cursor.getString(ColumnIndexOrThrow2), cursor.getString(ColumnIndexOrThrow3), cursor.getString(ColumnIndexOrThrow4), cursor.getInt(ColumnIndexOrThrow5), cursor.getLong(ColumnIndexOrThrow6)));
          }
          return arrayList;
        } finally {
          // The query is released after use, so each call needs a freshly acquired
          // RoomSQLiteQuery.
          cursor.close();
          query.release();
        }
    }
  }
}
