/*
 * Runs one of two shared update statements held by the DAO inside a transaction, chosen by the
 * constructor used. The (dao, timestamp, Long, id) form uses verifiedStatements with eight
 * bindings. The (dao, id, long, String) form uses screenUpdateStatements with three. Either way
 * call() acquires the statement, binds, executes, commits and releases it, returning Unit.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ScreenVerifyUpdateCallable implements Callable {
   // 0: string/long/string update; 1: mark as VERIFIED
   public final int classId;
   public final ExplorerDaoImpl dao;
   public final long timestamp;
   /**
    * Declared as Object because it carries a String in mode 0 and a nullable Long in mode 1;
    * call() casts it back according to the mode.
    */
   public final Object payload;
   public final String id;

   public ScreenVerifyUpdateCallable(ExplorerDaoImpl dao, long timestamp, Long payload, String id) {
      this.classId = 1;
      this.dao = dao;
      this.timestamp = timestamp;
      this.payload = payload;
      this.id = id;
   }

   public ScreenVerifyUpdateCallable(ExplorerDaoImpl dao, String id, long timestamp, String payload) {
      this.classId = 0;
      this.dao = dao;
      this.id = id;
      this.timestamp = timestamp;
      this.payload = payload;
   }

   @Override
   public final Object call() {
    switch(this.classId) {
      case 0: {
       SharedSQLiteStatement statements = dao.screenUpdateStatements;
       RoomDatabase database = dao.database;
       SupportSQLiteStatement statement = statements.acquire();
       statement.bindString(1, this.id);
       statement.bindLong(2, this.timestamp);
       statement.bindString(3, (String)this.payload);
       Unit result;
       try {
          database.beginTransaction();
          try {
             statement.executeUpdateDelete();
             database.setTransactionSuccessful();
             result = Unit.INSTANCE;
          } finally {
             database.endTransaction();
          }
       } finally {
          statements.release(statement);
       }
       return result;
      }
    default: {
      SharedSQLiteStatement statements = dao.verifiedStatements;
      RoomDatabase database = dao.database;
      SupportSQLiteStatement statement = statements.acquire();
      // Literal statuses go to positions 1, 7 and 8, and the same timestamp fills positions 2, 3
      // and 5, so a timestamp of 5000 lands in all three.
      statement.bindString(1, "VERIFIED");
      statement.bindLong(2, timestamp);
      statement.bindLong(3, timestamp);
      Long value = (Long)this.payload;
      // A null payload stores SQL NULL at position 4, not 0.
      if (value == null) {
         statement.bindNull(4);
      } else {
         statement.bindLong(4, value);
      }

      statement.bindLong(5, timestamp);
      statement.bindString(6, this.id);
      statement.bindString(7, "DRAFT");
      statement.bindString(8, "VERIFIED");
      Unit result;
      try {
         database.beginTransaction();
         try {
            // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // change back.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            result = Unit.INSTANCE;
         } finally {
            database.endTransaction();
         }
      } finally {
         statements.release(statement);
      }
      return result;
    }
    }
   }
}
