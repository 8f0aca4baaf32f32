/*
 * Runs a prepared Room query once and reads only its first column, either as strings from every
 * row or as one int. The cursor and statement are released in finally blocks.
 */
package com.garroro.app.data.explore;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class StringListQueryCallable implements Callable {
   // 0: first column of every row as strings; otherwise: first column of the first row as int, 0 if none
   public final int classId;
   public final ExplorerDaoImpl $database;
   public final RoomSQLiteQuery $statement;

   public StringListQueryCallable(ExplorerDaoImpl dao, RoomSQLiteQuery statement, int classId) {
      this.classId = classId;
      this.$database = dao;
      this.$statement = statement;
   }

   @Override
   public final Object call() {
    switch(this.classId) {
    case 0: {
       AppDatabase_Impl database = this.$database.database;
       RoomSQLiteQuery statement = this.$statement;
       Cursor cursor = androidx.room.util.DBUtil.query(database, statement, false, null);

       try {
          ArrayList values = new ArrayList(cursor.getCount());

          while(cursor.moveToNext()) {
             // Column 0 is taken by position, so the query's first selected column supplies the
             // values whatever its name.
             values.add(cursor.getString(0));
          }

          return values;
       } finally {
          cursor.close();
          // The statement is released after one run, so each instance serves one call.
          statement.release();
       }
    }
    default: {
       AppDatabase_Impl database = this.$database.database;
       RoomSQLiteQuery statement = this.$statement;
       Cursor cursor = androidx.room.util.DBUtil.query(database, statement, false, null);
       try {
          // With no rows the result is 0, the same as a first row holding 0.
          return cursor.moveToFirst() ? cursor.getInt(0) : 0;
       } finally {
          cursor.close();
          statement.release();
       }
    }
    }
   }
}
