/*
 * Executes the DAO's shared ocrTextStatements update inside a transaction with three bound values
 * and returns Unit.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateOcrTextCallable implements Callable {
   public final ExplorerDaoImpl dao;
   public final String id;
   public final long updatedAt;
   public final String ocrTextJson;

   public UpdateOcrTextCallable(ExplorerDaoImpl dao, String id, long updatedAt, String ocrTextJson) {
      this.dao = dao;
      this.id = id;
      this.updatedAt = updatedAt;
      this.ocrTextJson = ocrTextJson;
   }

   @Override
   public final Object call() throws Exception {
      SharedSQLiteStatement statements = dao.ocrTextStatements;
      RoomDatabase database = dao.database;
      SupportSQLiteStatement statement = statements.acquire();
      // Positions 1 to 3 receive id, updatedAt and ocrTextJson in that order; the SQL held by
      // ocrTextStatements decides which column each position fills.
      statement.bindString(1, this.id);
      statement.bindLong(2, this.updatedAt);
      statement.bindString(3, this.ocrTextJson);
      Unit result;
      try {
         database.beginTransaction();
         try {
            // The commit is marked only after this returns, so a failure makes endTransaction roll
            // back.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            result = Unit.INSTANCE;
         } finally {
            database.endTransaction();
         }
      } finally {
         // Returns the statement to the shared holder even when the update throws.
         statements.release(statement);
      }
      return result;
   }
}
