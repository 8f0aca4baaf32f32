/*
 * Bundles three explorer database tasks behind one Callable, chosen by mKind and working on
 * untyped owner and argument fields. Kind 0 runs the DAO's text-type shared statement with a
 * caller string and the literal TEXT as its two parameters. Kind 1 reads at most one screen
 * variant from a query, and any other kind reads at most one map entry. The read paths return null
 * when the query yields no rows, and like the write path they free their database resources on
 * every exit.
 */
package com.garroro.app.data.explore;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ExploreSingleQueryCallable implements Callable {
  public final Object owner;
  public final Object argument;
  public final int mKind;
  public ExploreSingleQueryCallable(Object owner, Object argument, int kind) {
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
        androidx.room.SharedSQLiteStatement statement = dao.textTypeStatement;
        RoomDatabase db = dao.database;
        androidx.sqlite.db.SupportSQLiteStatement acquire = statement.acquire();
        // Parameter 1 is the caller's string, and parameter 2 is always the literal TEXT, so the
        // statement receives that second value whatever the caller passes.
        acquire.bindString(1, (String) argument);
        acquire.bindString(2, "TEXT");
        try {
          db.beginTransaction();
          try {
            // The statement runs and the transaction is marked successful before it ends. If
            // execution throws, the inner catch ends the transaction without that mark, which
            // rolls it back, and the outer catch returns the statement to the shared pool.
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
      case 1:
        AppDatabase_Impl appDatabase_Impl = ((ExplorerDaoImpl) owner).database;
        androidx.room.RoomSQLiteQuery query = (androidx.room.RoomSQLiteQuery) argument;
        Cursor cursor = androidx.room.util.DBUtil.query(appDatabase_Impl, query, false, null);
        try {
          int ColumnIndexOrThrow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
          int ColumnIndexOrThrow2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "appPackage");
          int ColumnIndexOrThrow3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "screenId");
          int ColumnIndexOrThrow4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fingerprint");
          int ColumnIndexOrThrow5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "contentJson");
          int ColumnIndexOrThrow6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "interactiveJson");
          int ColumnIndexOrThrow7 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "arriveJson");
          int ColumnIndexOrThrow8 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
          int ColumnIndexOrThrow9 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "capturedAt");
          int ColumnIndexOrThrow10 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
          Object variant;
          // Only the first row is mapped. Any further rows are ignored, and an empty result gives
          // null.
          if (cursor.moveToFirst()) {
            String string = cursor.getString(ColumnIndexOrThrow);
            String string2 = cursor.getString(ColumnIndexOrThrow2);
            String string3 = cursor.getString(ColumnIndexOrThrow3);
            String string4 = cursor.getString(ColumnIndexOrThrow4);
            String string5 = cursor.getString(ColumnIndexOrThrow5);
            String string6 = cursor.getString(ColumnIndexOrThrow6);
            // arriveJson is the only nullable column here; the others are read without a null
            // check.
            String string7 = cursor.isNull(ColumnIndexOrThrow7) ? null : cursor.getString(ColumnIndexOrThrow7);
            String string8 = cursor.getString(ColumnIndexOrThrow8);
            // capturedAt and createdAt are the last two constructor arguments, read as longs.
            variant = new ExplorerScreenVariantEntity(string, string2, string3, string4, string5, string6, string7, string8, cursor.getLong(ColumnIndexOrThrow9), cursor.getLong(ColumnIndexOrThrow10));
          } else {
            variant = null;
          }
          return variant;
        } finally {
          cursor.close();
          query.release();
        }
      default:
        ExplorerMapEntryDao entryDao = (ExplorerMapEntryDao) owner;
        AppDatabase_Impl appDatabase_Impl2 = entryDao.database;
        androidx.room.RoomSQLiteQuery query2 = (androidx.room.RoomSQLiteQuery) argument;
        Cursor cursor2 = androidx.room.util.DBUtil.query(appDatabase_Impl2, query2, false, null);
        try {
          int ColumnIndexOrThrow11 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "id");
          int ColumnIndexOrThrow12 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "title");
          int ColumnIndexOrThrow13 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "payloadJson");
          int ColumnIndexOrThrow14 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "source");
          int ColumnIndexOrThrow15 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "version");
          int ColumnIndexOrThrow16 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "updatedAt");
          // Uses the same first-row-or-null rule as the variant lookup, so a query matching
          // several entries returns just the first one the cursor yields.
          if (cursor2.moveToFirst()) {
            return new ExplorerMapEntryEntity(cursor2.getString(ColumnIndexOrThrow11), cursor2.getString(ColumnIndexOrThrow12), cursor2.getString(ColumnIndexOrThrow13), cursor2.getString(ColumnIndexOrThrow14), cursor2.getInt(ColumnIndexOrThrow15), cursor2.getLong(ColumnIndexOrThrow16));
          }
          return null;
        } finally {
          // Both read paths close the cursor and release the query in finally, so the
          // RoomSQLiteQuery passed as the argument is spent after one call.
          cursor2.close();
          query2.release();
        }
    }
  }
}
