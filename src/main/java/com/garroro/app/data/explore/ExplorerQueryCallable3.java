/*
 * Runs one prepared Room query against the DAO's database and maps the cursor to entities, with
 * classId choosing the mapping. Mode 0 builds an ExplorerScreenControlEntity for every row; any
 * other mode maps at most the first row to an ExplorerScreenAnnotationEntity. Both paths look up
 * column indexes by name before reading. Both then close the cursor and release the statement in a
 * finally block, so cleanup happens on success and on any exception. Since the statement is
 * released at the end of call(), each instance supports a single call.
 */
package com.garroro.app.data.explore;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ExplorerQueryCallable3 implements Callable {
   // 0: list of screen controls; otherwise: a single screen annotation or null
   public final int classId;
   /**
    * Only its database field is used, as the AppDatabase_Impl the query runs on.
    */
   public final ExplorerDaoImpl $database;
   /**
    * Owned by this callable from construction: call() releases it whichever mode runs.
    */
   public final RoomSQLiteQuery $statement;

   public ExplorerQueryCallable3(ExplorerDaoImpl dao, RoomSQLiteQuery statement, int classId) {
      this.classId = classId;
      this.$database = dao;
      this.$statement = statement;
   }

   @Override
   public final Object call() {
    // Any classId other than 0, such as 1 or -5, takes the annotation path.
    switch(this.classId) {
    case 0: {
       AppDatabase_Impl database = this.$database.database;
       RoomSQLiteQuery statement = this.$statement;
       // With maybeCopy false the live cursor is read without the optional in-memory copy, and the
       // null cancellation signal means the query cannot be cancelled once started.
       Cursor cursor = androidx.room.util.DBUtil.query(database, statement, false, null);

       try {
          // getColumnIndexOrThrow throws IllegalArgumentException if a name is missing from the
          // result, so the SELECT must return all seventeen of these columns; extra columns are
          // ignored.
          int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          int screenIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "screenId");
          int appPackageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appPackage");
          int anchorJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "anchorJson");
          int roleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "role");
          int purposeTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purposeText");
          int initialStateJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "initialStateJson");
          int defaultEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "defaultEnabled");
          int availabilityConditionsTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "availabilityConditionsText");
          int uiPropsJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uiPropsJson");
          int linkedAssetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "linkedAssetId");
          int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
          int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
          int capturedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "capturedAt");
          int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
          int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
          int stateHistoryJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stateHistoryJson");
          // Sized from the row count up front; an empty result returns an empty list, not null.
          ArrayList controls = new ArrayList(cursor.getCount());

          while(cursor.moveToNext()) {
             String id = cursor.getString(idIndex);
             String screenId = cursor.getString(screenIdIndex);
             String appPackage = cursor.getString(appPackageIndex);
             String anchorJson = cursor.getString(anchorJsonIndex);
             String role = cursor.getString(roleIndex);
             String purposeText;
             // Only purposeText, defaultEnabled, availabilityConditionsText, linkedAssetId and
             // stateHistoryJson get an isNull check before reading; the other columns are read
             // directly.
             if (cursor.isNull(purposeTextIndex)) {
                purposeText = null;
             } else {
                purposeText = cursor.getString(purposeTextIndex);
             }

             String initialStateJson = cursor.getString(initialStateJsonIndex);
             Integer defaultEnabledValue;
             // defaultEnabled is stored as an integer: NULL stays null, 0 becomes false, and any
             // other value, for example 1 or -1, becomes true.
             if (cursor.isNull(defaultEnabledIndex)) {
                defaultEnabledValue = null;
             } else {
                defaultEnabledValue = cursor.getInt(defaultEnabledIndex);
             }

             Boolean defaultEnabled;
             if (defaultEnabledValue == null) {
                defaultEnabled = null;
             } else {
                defaultEnabled = defaultEnabledValue != 0;
             }

             String availabilityConditionsText;
             if (cursor.isNull(availabilityConditionsTextIndex)) {
                availabilityConditionsText = null;
             } else {
                availabilityConditionsText = cursor.getString(availabilityConditionsTextIndex);
             }

             String uiPropsJson = cursor.getString(uiPropsJsonIndex);
             String linkedAssetId;
             if (cursor.isNull(linkedAssetIdIndex)) {
                linkedAssetId = null;
             } else {
                linkedAssetId = cursor.getString(linkedAssetIdIndex);
             }

             String source = cursor.getString(sourceIndex);
             String status = cursor.getString(statusIndex);
             long capturedAt = cursor.getLong(capturedAtIndex);
             long createdAt = cursor.getLong(createdAtIndex);
             long updatedAt = cursor.getLong(updatedAtIndex);
             String stateHistoryJson;
             if (cursor.isNull(stateHistoryJsonIndex)) {
                stateHistoryJson = null;
             } else {
                stateHistoryJson = cursor.getString(stateHistoryJsonIndex);
             }

             // Arguments are positional and follow the order of the index lookups above. A new
             // column therefore needs a lookup, a read and a constructor argument, each in the
             // matching place.
             controls.add(new ExplorerScreenControlEntity(id, screenId, appPackage, anchorJson, role, purposeText, initialStateJson, defaultEnabled, availabilityConditionsText, uiPropsJson, linkedAssetId, source, status, capturedAt, createdAt, updatedAt, stateHistoryJson));
          }

          return controls;
       } finally {
          // The cursor is closed before the statement goes back to Room's query pool, both on
          // normal return and on exceptions.
          cursor.close();
          statement.release();
       }
    }
    default: {
       AppDatabase_Impl database = this.$database.database;
       RoomSQLiteQuery statement = this.$statement;
       Cursor cursor = androidx.room.util.DBUtil.query(database, statement, false, null);

       try {
          // Thirteen columns must be present, or getColumnIndexOrThrow throws before any row is
          // read.
          int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          int appPackageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appPackage");
          int screenIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "screenId");
          int targetTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "targetType");
          int targetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "targetId");
          int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
          int designationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "designation");
          int roleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "role");
          int confidenceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "confidence");
          int evidenceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "evidence");
          int bandIndex = CursorUtil.getColumnIndexOrThrow(cursor, "band");
          int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
          int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
          Object annotation;
          // Only the first row is mapped and later rows are ignored; with no rows the result is
          // null.
          if (cursor.moveToFirst()) {
             String id = cursor.getString(idIndex);
             String appPackage = cursor.getString(appPackageIndex);
             String screenId = cursor.getString(screenIdIndex);
             String targetType = cursor.getString(targetTypeIndex);
             String targetId = cursor.getString(targetIdIndex);
             String source = cursor.getString(sourceIndex);
             String designation = cursor.getString(designationIndex);
             String role;
             if (cursor.isNull(roleIndex)) {
                role = null;
             } else {
                role = cursor.getString(roleIndex);
             }

             Double confidence;
             // A NULL confidence stays a null Double rather than 0.0, keeping an absent value
             // distinct from a zero score.
             if (cursor.isNull(confidenceIndex)) {
                confidence = null;
             } else {
                confidence = cursor.getDouble(confidenceIndex);
             }

            String evidence = cursor.getString(evidenceIndex);
            String band;
            // band, like role and confidence, may be NULL; evidence and the two timestamps are
            // read without a check.
            if (cursor.isNull(bandIndex)) {
               band = null;
            } else {
               band = cursor.getString(bandIndex);
            }

            long createdAt = cursor.getLong(createdAtIndex);
            long updatedAt = cursor.getLong(updatedAtIndex);
            annotation = new ExplorerScreenAnnotationEntity(id, appPackage, screenId, targetType, targetId, source, designation, role, confidence, evidence, band, createdAt, updatedAt);
         } else {
            annotation = null;
         }

         return annotation;
      } finally {
         // Same cleanup as mode 0, so this path also ends the statement's use.
         cursor.close();
         statement.release();
      }
    }
   }
}
}
