/*
 * Executes the DAO's shared screenStatusStatements update in a transaction with three bound values
 * and returns Unit.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateScreenStatusCallable implements Callable {
   public final ExplorerDaoImpl dao;
   public final String id;
   public final long updatedAt;
   public final String status;

   public UpdateScreenStatusCallable(ExplorerDaoImpl dao, String id, long updatedAt, String status) {
      this.dao = dao;
      this.id = id;
      this.updatedAt = updatedAt;
      this.status = status;
   }

   @Override
   public final Object call() throws Exception {
      SharedSQLiteStatement statements = dao.screenStatusStatements;
      RoomDatabase database = dao.database;
      SupportSQLiteStatement statement = statements.acquire();
      // Positions 1 to 3 take id, updatedAt and status in that order; the SQL in
      // screenStatusStatements decides which column each fills.
      statement.bindString(1, this.id);
      statement.bindLong(2, this.updatedAt);
      statement.bindString(3, this.status);
      Unit result;
      try {
         database.beginTransaction();
         try {
            // setTransactionSuccessful runs only after a successful update, so an exception rolls
            // back at endTransaction.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            result = Unit.INSTANCE;
         } finally {
            database.endTransaction();
         }
      } finally {
         // Released in the outer finally, so the shared statement is returned on every path.
         statements.release(statement);
      }
      return result;
   }
}
