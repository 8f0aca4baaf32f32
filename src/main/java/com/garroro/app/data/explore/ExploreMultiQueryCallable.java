/*
 * Shares one Callable shape across three explorer database tasks, with the target object and its
 * input held in untyped fields and cast according to mKind. Kind 0 maps a query over screens into
 * a list of screen entities. Kind 1 maps a query into a list of screen annotation entities. Any
 * other kind inserts one map entry inside a transaction. Callers must pair the kind with matching
 * types: an ExplorerDaoImpl and a RoomSQLiteQuery for kinds 0 and 1, an ExplorerMapEntryDao and an
 * ExplorerMapEntryEntity otherwise. Any other pairing makes the casts throw ClassCastException.
 */
package com.garroro.app.data.explore;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ExploreMultiQueryCallable implements Callable {
  /**
   * Either the explorer DAO or the map entry DAO, depending on mKind, and cast inside call().
   */
  public final Object owner;
  /**
   * A query for kinds 0 and 1, and an entity to insert for any other kind.
   */
  public final Object argument;
  public final int mKind;
  public ExploreMultiQueryCallable(Object owner, Object argument, int kind) {
    super();
    mKind = kind;
    this.owner = owner;
    this.argument = argument;
  }

  @Override // java.util.concurrent.Callable
  public final Object call() {
    switch (mKind) {
      case 0:
        AppDatabase_Impl appDatabase_Impl = ((ExplorerDaoImpl) owner).database;
        // The query is released in the finally block below, so it is used up by this call and
        // cannot be executed again.
        androidx.room.RoomSQLiteQuery query = (androidx.room.RoomSQLiteQuery) argument;
        Cursor cursor = androidx.room.util.DBUtil.query(appDatabase_Impl, query, false, null);
        try {
          // All 26 column indexes are resolved once before iterating. A missing column throws here
          // before any row is read, so the query must select each of these names.
          int ColumnIndexOrThrow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
          int ColumnIndexOrThrow2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "appPackage");
          int ColumnIndexOrThrow3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "screenKey");
          int ColumnIndexOrThrow4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "title");
          int ColumnIndexOrThrow5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "description");
          int ColumnIndexOrThrow6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "activity");
          int ColumnIndexOrThrow7 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "arriveSeqId");
          int ColumnIndexOrThrow8 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "arriveFromStep");
          int ColumnIndexOrThrow9 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "arriveToStep");
          int ColumnIndexOrThrow10 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "source");
          int ColumnIndexOrThrow11 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
          int ColumnIndexOrThrow12 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "versionFingerprint");
          int ColumnIndexOrThrow13 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "deviceFingerprint");
          int ColumnIndexOrThrow14 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "capturedAt");
          int ColumnIndexOrThrow15 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
          int ColumnIndexOrThrow16 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
          int ColumnIndexOrThrow17 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lowValue");
          int ColumnIndexOrThrow18 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sourceWidth");
          int ColumnIndexOrThrow19 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sourceHeight");
          int ColumnIndexOrThrow20 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "skeletonJson");
          int ColumnIndexOrThrow21 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "screenKind");
          int ColumnIndexOrThrow22 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "dynamicZones");
          int ColumnIndexOrThrow23 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "snapshotStable");
          int ColumnIndexOrThrow24 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "screenTemplate");
          int ColumnIndexOrThrow25 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "templateSig");
          int ColumnIndexOrThrow26 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "templateInstanceCount");
          // Presized to the row count. An empty result returns an empty list rather than null.
          ArrayList arrayList = new ArrayList(cursor.getCount());
          while (cursor.moveToNext()) {
            String string = cursor.getString(ColumnIndexOrThrow);
            String string2 = cursor.getString(ColumnIndexOrThrow2);
            String string3 = cursor.getString(ColumnIndexOrThrow3);
            String string4 = cursor.getString(ColumnIndexOrThrow4);
            // Description, activity and arriveSeqId may be null and are checked, while id,
            // appPackage, screenKey and title are read directly.
            String string5 = cursor.isNull(ColumnIndexOrThrow5) ? null : cursor.getString(ColumnIndexOrThrow5);
            String string6 = cursor.isNull(ColumnIndexOrThrow6) ? null : cursor.getString(ColumnIndexOrThrow6);
            String string7 = cursor.isNull(ColumnIndexOrThrow7) ? null : cursor.getString(ColumnIndexOrThrow7);
            // The two step columns become boxed Integers so that a SQL NULL stays distinct from
            // zero: a stored 0 yields Integer 0, and a NULL yields null.
            Integer valueOf = cursor.isNull(ColumnIndexOrThrow8) ? null : Integer.valueOf(cursor.getInt(ColumnIndexOrThrow8));
            Integer valueOf2 = cursor.isNull(ColumnIndexOrThrow9) ? null : Integer.valueOf(cursor.getInt(ColumnIndexOrThrow9));
            String string8 = cursor.getString(ColumnIndexOrThrow10);
            String string9 = cursor.getString(ColumnIndexOrThrow11);
            String string10 = cursor.isNull(ColumnIndexOrThrow12) ? null : cursor.getString(ColumnIndexOrThrow12);
            String string11 = cursor.isNull(ColumnIndexOrThrow13) ? null : cursor.getString(ColumnIndexOrThrow13);
            long j = cursor.getLong(ColumnIndexOrThrow14);
            long j2 = cursor.getLong(ColumnIndexOrThrow15);
            long j3 = cursor.getLong(ColumnIndexOrThrow16);
            // Flags are stored as integers and decoded as nonzero meaning true, so a stored 1 or 5
            // both become true and 0 becomes false.
            boolean z = cursor.getInt(ColumnIndexOrThrow17) != 0;
            int i2 = cursor.getInt(ColumnIndexOrThrow18);
            int i3 = cursor.getInt(ColumnIndexOrThrow19);
            String string12 = cursor.isNull(ColumnIndexOrThrow20) ? null : cursor.getString(ColumnIndexOrThrow20);
            String string13 = cursor.getString(ColumnIndexOrThrow21);
            int i4 = cursor.getInt(ColumnIndexOrThrow22);
            boolean z2 = cursor.getInt(ColumnIndexOrThrow23) != 0;
            String string14 = cursor.isNull(ColumnIndexOrThrow24) ? null : cursor.getString(ColumnIndexOrThrow24);
            String string15 = cursor.isNull(ColumnIndexOrThrow25) ? null : cursor.getString(ColumnIndexOrThrow25);
            int i5 = cursor.getInt(ColumnIndexOrThrow26);
            // The constructor takes the 26 values by position in the same order as the column
            // lookups above, so adding or reordering a column means changing both places.
            arrayList.add(new ExplorerScreenEntity(string, string2, string3, string4, string5, string6, string7, valueOf, valueOf2, string8, string9, string10, string11, j, j2, j3, z, i2, i3, string12, string13, i4, z2, string14, string15, i5));
          }
          return arrayList;
        } finally {
          // The cursor is closed before the query is released, and both run even if mapping a row
          // throws.
          cursor.close();
          query.release();
        }
      // Kind 1 reads the same annotation columns as the list path of the count-or-list callable,
      // with its own index variables, so the two mappings must change together if the annotation
      // columns change.
      case 1:
        AppDatabase_Impl appDatabase_Impl2 = ((ExplorerDaoImpl) owner).database;
        androidx.room.RoomSQLiteQuery query2 = (androidx.room.RoomSQLiteQuery) argument;
        Cursor cursor2 = androidx.room.util.DBUtil.query(appDatabase_Impl2, query2, false, null);
        try {
          int ColumnIndexOrThrow27 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "id");
          int ColumnIndexOrThrow28 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "appPackage");
          int ColumnIndexOrThrow29 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "screenId");
          int ColumnIndexOrThrow30 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "targetType");
          int ColumnIndexOrThrow31 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "targetId");
          int ColumnIndexOrThrow32 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "source");
          int ColumnIndexOrThrow33 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "designation");
          int ColumnIndexOrThrow34 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "role");
          int ColumnIndexOrThrow35 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "confidence");
          int ColumnIndexOrThrow36 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "evidence");
          int ColumnIndexOrThrow37 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "band");
          int ColumnIndexOrThrow38 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "createdAt");
          int ColumnIndexOrThrow39 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor2, "updatedAt");
          ArrayList arrayList2 = new ArrayList(cursor2.getCount());
          while (cursor2.moveToNext()) {
            String string16 = cursor2.getString(ColumnIndexOrThrow27);
            String string17 = cursor2.getString(ColumnIndexOrThrow28);
            String string18 = cursor2.getString(ColumnIndexOrThrow29);
            String string19 = cursor2.getString(ColumnIndexOrThrow30);
            String string20 = cursor2.getString(ColumnIndexOrThrow31);
            String string21 = cursor2.getString(ColumnIndexOrThrow32);
            String string22 = cursor2.getString(ColumnIndexOrThrow33);
            String string23 = cursor2.isNull(ColumnIndexOrThrow34) ? null : cursor2.getString(ColumnIndexOrThrow34);
            // Confidence is boxed as a Double so a NULL score stays null instead of becoming 0.0.
            Double valueOf3 = cursor2.isNull(ColumnIndexOrThrow35) ? null : Double.valueOf(cursor2.getDouble(ColumnIndexOrThrow35));
            arrayList2.add(new ExplorerScreenAnnotationEntity(string16, string17, string18, string19, string20, string21, string22, string23, valueOf3, cursor2.getString(ColumnIndexOrThrow36), cursor2.isNull(ColumnIndexOrThrow37) ? null : cursor2.getString(ColumnIndexOrThrow37), cursor2.getLong(ColumnIndexOrThrow38), cursor2.getLong(ColumnIndexOrThrow39)));
          }
          return arrayList2;
        } finally {
          cursor2.close();
          query2.release();
        }
      // Any mKind other than 0 or 1 lands here, so an unlisted kind given a DAO and a query fails
      // at the cast to ExplorerMapEntryDao.
      default:
        ExplorerMapEntryDao explorerMapEntryDao = (ExplorerMapEntryDao) owner;
        RoomDatabase db = explorerMapEntryDao.database;
        // The insert runs in its own transaction. When the adapter throws,
        // setTransactionSuccessful is skipped and endTransaction in the finally block rolls the
        // write back.
        db.beginTransaction();
        try {
          explorerMapEntryDao.insertionAdapter.insert((ExplorerMapEntryEntity) argument);
          db.setTransactionSuccessful();
          // Returns Unit on success. A failing insert passes its exception to the caller after the
          // rollback.
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
    }
  }
}
