/*
 * Room insertion adapter for ExplorerScreenVariantEntity: createQuery gives the INSERT, and bind
 * fills its ten placeholders from one entity in column order.
 */
package com.garroro.app.data.explore;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ScreenVariantInsertAdapter extends EntityInsertionAdapter {
   @Override
   public final String createQuery() {
      // OR REPLACE makes SQLite delete any existing row that conflicts on a unique key, such as
      // the same id, and insert the new one instead of failing.
      return "INSERT OR REPLACE INTO `explorer_screen_variants` (`id`,`appPackage`,`screenId`,`fingerprint`,`contentJson`,`interactiveJson`,`arriveJson`,`status`,`capturedAt`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object value) {
      // The cast throws for any other type. Only arriveJson is bound as nullable; bindString
      // rejects null, so the other string getters must return values.
      ExplorerScreenVariantEntity entity = (ExplorerScreenVariantEntity)value;
      statement.bindString(1, entity.getId());
      statement.bindString(2, entity.getAppPackage());
      statement.bindString(3, entity.getScreenId());
      statement.bindString(4, entity.getFingerprint());
      statement.bindString(5, entity.getContentJson());
      statement.bindString(6, entity.getInteractiveJson());
      String arriveJson = entity.getArriveJson();
      if (arriveJson == null) {
         statement.bindNull(7);
      } else {
         statement.bindString(7, arriveJson);
      }

      statement.bindString(8, entity.getStatus());
      statement.bindLong(9, entity.getCapturedAt());
      statement.bindLong(10, entity.getCreatedAt());
   }

   public ScreenVariantInsertAdapter(RoomDatabase database) {
      super(database);
   }
}
