/*
 * Runs a prepared Room query against the explorer database and maps the cursor in one of two ways,
 * chosen by mKind. Kind 0 reads a single integer, and any other value builds a list of screen
 * annotation entities. Both paths close the cursor and release the query in a finally block, so
 * the query object passed in is used up by one call and must not be run again.
 */
package com.garroro.app.data.explore;

import android.database.Cursor;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ExploreCountOrRecordListCallable implements Callable {
  public final ExplorerDaoImpl dao;
  public final androidx.room.RoomSQLiteQuery query;
  /**
   * Selects the mapping in call(): 0 for the scalar count, anything else for the annotation list.
   */
  public final int mKind;
  public ExploreCountOrRecordListCallable(ExplorerDaoImpl explorerDaoImpl, androidx.room.RoomSQLiteQuery query, int i) {
    super();
    mKind = i;
    dao = explorerDaoImpl;
    this.query = query;
  }

  @Override // java.util.concurrent.Callable
  public final Object call() {
    androidx.room.RoomSQLiteQuery sqlQuery = this.query;
    ExplorerDaoImpl explorerDao = this.dao;
    switch (mKind) {
      case 0:
        AppDatabase_Impl appDatabase_Impl = explorerDao.database;
        Cursor cursor = androidx.room.util.DBUtil.query(appDatabase_Impl, sqlQuery, false, null);
        try {
          // An empty result gives 0 rather than an error. Otherwise the first column of the first
          // row is returned, so a row holding 7 yields Integer 7.
          return Integer.valueOf(cursor.moveToFirst() ? cursor.getInt(0) : 0);
        } finally {
          cursor.close();
          sqlQuery.release();
        }
      default:
        Cursor cursor2 = androidx.room.util.DBUtil.query(explorerDao.database, sqlQuery, false, null);
        try {
          // Each lookup throws if the result set lacks that column, so the query must select every
          // annotation column by these exact names.
          int ColumnIndexOrThrow5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "id");
          int ColumnIndexOrThrow6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "appPackage");
          int ColumnIndexOrThrow7 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "screenId");
          int ColumnIndexOrThrow8 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "targetType");
          int ColumnIndexOrThrow9 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "targetId");
          int ColumnIndexOrThrow10 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "source");
          int ColumnIndexOrThrow11 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "designation");
          int ColumnIndexOrThrow12 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "role");
          int ColumnIndexOrThrow13 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "confidence");
          int ColumnIndexOrThrow14 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "evidence");
          int ColumnIndexOrThrow15 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "band");
          int ColumnIndexOrThrow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "createdAt");
          int ColumnIndexOrThrow2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "updatedAt");
          // The list is presized to the row count. With no rows the loop is skipped and an empty
          // list is returned, never null.
          ArrayList arrayList = new ArrayList(cursor2.getCount());
          while (cursor2.moveToNext()) {
            String string = cursor2.getString(ColumnIndexOrThrow5);
            String string2 = cursor2.getString(ColumnIndexOrThrow6);
            String string3 = cursor2.getString(ColumnIndexOrThrow7);
            String string4 = cursor2.getString(ColumnIndexOrThrow8);
            String string5 = cursor2.getString(ColumnIndexOrThrow9);
            String string6 = cursor2.getString(ColumnIndexOrThrow10);
            String string7 = cursor2.getString(ColumnIndexOrThrow11);
            // Only role, confidence and band are null-checked. The other text columns are read as
            // they are and passed to the entity constructor in this fixed order.
            String string8 = cursor2.isNull(ColumnIndexOrThrow12) ? null : cursor2.getString(ColumnIndexOrThrow12);
            Double valueOf = cursor2.isNull(ColumnIndexOrThrow13) ? null : Double.valueOf(cursor2.getDouble(ColumnIndexOrThrow13));
            arrayList.add(new ExplorerScreenAnnotationEntity(string, string2, string3, string4, string5, string6, string7, string8, valueOf, cursor2.getString(ColumnIndexOrThrow14), cursor2.isNull(ColumnIndexOrThrow15) ? null : cursor2.getString(ColumnIndexOrThrow15), cursor2.getLong(ColumnIndexOrThrow), cursor2.getLong(ColumnIndexOrThrow2)));
          }
          return arrayList;
        } finally {
          // Runs even when mapping throws, so a failure inside the loop still frees the cursor and
          // the pooled query.
          cursor2.close();
          sqlQuery.release();
        }
    }
  }
}
