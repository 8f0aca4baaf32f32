/*
 * Binds one variant row into the DAO's shared variantStatements statement and executes it in a
 * transaction, returning Unit. The SQL comes from that SharedSQLiteStatement, so the ten positions
 * bound here must line up with its placeholders.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertVariantCallable implements Callable {
   public final ExplorerDaoImpl dao;
   public final long id;
   public final String appPackage;
   public final String screenId;
   public final int ordinal;
   public final long capturedAt;
   public final Integer sourceId;
   public final int revision;
   public final String contentJson;
   public final String arriveJson;
   public final long createdAt;

   public InsertVariantCallable(ExplorerDaoImpl dao, long id, String appPackage, String screenId, int ordinal, long capturedAt, Integer sourceId, int revision, String contentJson, String arriveJson, long createdAt) {
      this.dao = dao;
      this.id = id;
      this.appPackage = appPackage;
      this.screenId = screenId;
      this.ordinal = ordinal;
      this.capturedAt = capturedAt;
      this.sourceId = sourceId;
      this.revision = revision;
      this.contentJson = contentJson;
      this.arriveJson = arriveJson;
      this.createdAt = createdAt;
   }

   @Override
   public final Object call() throws Exception {
      SharedSQLiteStatement statements = dao.variantStatements;
      RoomDatabase database = dao.database;
      // acquire returns the shared compiled statement. The outer finally hands it back through
      // release after the update, whether the update succeeds or throws.
      SupportSQLiteStatement statement = statements.acquire();
      statement.bindLong(1, this.id);
      statement.bindString(2, this.appPackage);
      statement.bindString(3, this.screenId);
      statement.bindLong(4, this.ordinal);
      statement.bindLong(5, this.capturedAt);
      // A null sourceId becomes SQL NULL at position 6; otherwise its int is widened to long.
      if (sourceId == null) {
         statement.bindNull(6);
      } else {
         statement.bindLong(6, sourceId.intValue());
      }

      statement.bindLong(7, this.revision);
      statement.bindString(8, this.contentJson);
      if (arriveJson == null) {
         statement.bindNull(9);
      } else {
         statement.bindString(9, arriveJson);
      }

      statement.bindLong(10, this.createdAt);
      Unit result;
      try {
         database.beginTransaction();
         try {
            statement.executeUpdateDelete();
            // The transaction is marked successful only after executeUpdateDelete returns, so a
            // failing update is rolled back by endTransaction.
            database.setTransactionSuccessful();
            result = Unit.INSTANCE;
         } finally {
            database.endTransaction();
         }
      } finally {
         statements.release(statement);
      }
      // Callers get Unit; the affected-row count from executeUpdateDelete is discarded.
      return result;
   }
}
