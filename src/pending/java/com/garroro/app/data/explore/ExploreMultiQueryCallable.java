package com.garroro.app.data.explore;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Three jobs chosen by mKind: kind 0 lists ExplorerScreenEntity rows, kind 1 lists
 * ExplorerScreenAnnotation rows, and any other kind inserts one ExplorerMapEntryEntity. owner and
 * argument are cast per kind.
 */
public final class ExploreMultiQueryCallable implements Callable {
  public final Object owner;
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
    int i = mKind;
    Object argument = this.argument;
    Object owner = this.owner;
    switch (i) {
      case 0:
        AppDatabase_Impl appDatabase_Impl = ((ExplorerDaoImpl) owner).database;
        androidx.room.G_2 query = (androidx.room.G_2) argument;
        Cursor cursor = D7.i_2.F(appDatabase_Impl, query);
        try {
          // Column indices are resolved by name once before the loop, so rows decode the same
          // whatever order the query selects the columns in.
          int ColumnIndexOrThrow = k2.a_2.a(cursor, "id");
          int ColumnIndexOrThrow2 = k2.a_2.a(cursor, "appPackage");
          int ColumnIndexOrThrow3 = k2.a_2.a(cursor, "screenKey");
          int ColumnIndexOrThrow4 = k2.a_2.a(cursor, "title");
          int ColumnIndexOrThrow5 = k2.a_2.a(cursor, "description");
          int ColumnIndexOrThrow6 = k2.a_2.a(cursor, "activity");
          int ColumnIndexOrThrow7 = k2.a_2.a(cursor, "arriveSeqId");
          int ColumnIndexOrThrow8 = k2.a_2.a(cursor, "arriveFromStep");
          int ColumnIndexOrThrow9 = k2.a_2.a(cursor, "arriveToStep");
          int ColumnIndexOrThrow10 = k2.a_2.a(cursor, "source");
          int ColumnIndexOrThrow11 = k2.a_2.a(cursor, "status");
          int ColumnIndexOrThrow12 = k2.a_2.a(cursor, "versionFingerprint");
          int ColumnIndexOrThrow13 = k2.a_2.a(cursor, "deviceFingerprint");
          int ColumnIndexOrThrow14 = k2.a_2.a(cursor, "capturedAt");
          int ColumnIndexOrThrow15 = k2.a_2.a(cursor, "createdAt");
          int ColumnIndexOrThrow16 = k2.a_2.a(cursor, "updatedAt");
          int ColumnIndexOrThrow17 = k2.a_2.a(cursor, "lowValue");
          int ColumnIndexOrThrow18 = k2.a_2.a(cursor, "sourceWidth");
          int ColumnIndexOrThrow19 = k2.a_2.a(cursor, "sourceHeight");
          int ColumnIndexOrThrow20 = k2.a_2.a(cursor, "skeletonJson");
          int ColumnIndexOrThrow21 = k2.a_2.a(cursor, "screenKind");
          int ColumnIndexOrThrow22 = k2.a_2.a(cursor, "dynamicZones");
          int ColumnIndexOrThrow23 = k2.a_2.a(cursor, "snapshotStable");
          int ColumnIndexOrThrow24 = k2.a_2.a(cursor, "screenTemplate");
          int ColumnIndexOrThrow25 = k2.a_2.a(cursor, "templateSig");
          int ColumnIndexOrThrow26 = k2.a_2.a(cursor, "templateInstanceCount");
          // Sized to the row count; an empty result returns an empty list rather than null.
          ArrayList arrayList = new ArrayList(cursor.getCount());
          while (cursor.moveToNext()) {
            String string = cursor.getString(ColumnIndexOrThrow);
            String string2 = cursor.getString(ColumnIndexOrThrow2);
            String string3 = cursor.getString(ColumnIndexOrThrow3);
            String string4 = cursor.getString(ColumnIndexOrThrow4);
            String string5 = cursor.isNull(ColumnIndexOrThrow5) ? null : cursor.getString(ColumnIndexOrThrow5);
            String string6 = cursor.isNull(ColumnIndexOrThrow6) ? null : cursor.getString(ColumnIndexOrThrow6);
            String string7 = cursor.isNull(ColumnIndexOrThrow7) ? null : cursor.getString(ColumnIndexOrThrow7);
            // arriveFromStep and arriveToStep are boxed so that NULL survives as null. The plain
            // int columns below (sourceWidth, sourceHeight, dynamicZones, templateInstanceCount)
            // have no such check.
            Integer valueOf = cursor.isNull(ColumnIndexOrThrow8) ? null : Integer.valueOf(cursor.getInt(ColumnIndexOrThrow8));
            Integer valueOf2 = cursor.isNull(ColumnIndexOrThrow9) ? null : Integer.valueOf(cursor.getInt(ColumnIndexOrThrow9));
            String string8 = cursor.getString(ColumnIndexOrThrow10);
            String string9 = cursor.getString(ColumnIndexOrThrow11);
            String string10 = cursor.isNull(ColumnIndexOrThrow12) ? null : cursor.getString(ColumnIndexOrThrow12);
            String string11 = cursor.isNull(ColumnIndexOrThrow13) ? null : cursor.getString(ColumnIndexOrThrow13);
            long j = cursor.getLong(ColumnIndexOrThrow14);
            long j2 = cursor.getLong(ColumnIndexOrThrow15);
            long j3 = cursor.getLong(ColumnIndexOrThrow16);
            // lowValue and snapshotStable are stored as integers: any non-zero value, for example
            // 2, reads as true, and only 0 reads as false.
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
            // Arguments are positional and many share type String, so swapping two of them still
            // compiles and silently mixes up fields.
            arrayList.add(new ExplorerScreenEntity(string, string2, string3, string4, string5, string6, string7, valueOf, valueOf2, string8, string9, string10, string11, j, j2, j3, z, i2, i3, string12, string13, i4, z2, string14, string15, i5));
          }
          return arrayList;
        } finally {
          // Runs on every exit: the cursor is closed before query.i() is called.
          cursor.close();
          query.i();
        }
      case 1:
        AppDatabase_Impl appDatabase_Impl2 = ((ExplorerDaoImpl) owner).database;
        androidx.room.G_2 query2 = (androidx.room.G_2) argument;
        Cursor cursor2 = D7.i_2.F(appDatabase_Impl2, query2);
        try {
          int ColumnIndexOrThrow27 = k2.a_2.a(cursor2, "id");
          int ColumnIndexOrThrow28 = k2.a_2.a(cursor2, "appPackage");
          int ColumnIndexOrThrow29 = k2.a_2.a(cursor2, "screenId");
          int ColumnIndexOrThrow30 = k2.a_2.a(cursor2, "targetType");
          int ColumnIndexOrThrow31 = k2.a_2.a(cursor2, "targetId");
          int ColumnIndexOrThrow32 = k2.a_2.a(cursor2, "source");
          int ColumnIndexOrThrow33 = k2.a_2.a(cursor2, "designation");
          int ColumnIndexOrThrow34 = k2.a_2.a(cursor2, "role");
          int ColumnIndexOrThrow35 = k2.a_2.a(cursor2, "confidence");
          int ColumnIndexOrThrow36 = k2.a_2.a(cursor2, "evidence");
          int ColumnIndexOrThrow37 = k2.a_2.a(cursor2, "band");
          int ColumnIndexOrThrow38 = k2.a_2.a(cursor2, "createdAt");
          int ColumnIndexOrThrow39 = k2.a_2.a(cursor2, "updatedAt");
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
            // confidence is boxed so a NULL score stays null; role and band are likewise
            // null-checked.
            Double valueOf3 = cursor2.isNull(ColumnIndexOrThrow35) ? null : Double.valueOf(cursor2.getDouble(ColumnIndexOrThrow35));
            arrayList2.add(new ExplorerScreenAnnotation(string16, string17, string18, string19, string20, string21, string22, string23, valueOf3, cursor2.getString(ColumnIndexOrThrow36), cursor2.isNull(ColumnIndexOrThrow37) ? null : cursor2.getString(ColumnIndexOrThrow37), cursor2.getLong(ColumnIndexOrThrow38), cursor2.getLong(ColumnIndexOrThrow39)));
          }
          return arrayList2;
        } finally {
          cursor2.close();
          query2.i();
        }
      default:
        ExplorerMapEntryDao explorerMapEntryDao = (ExplorerMapEntryDao) owner;
        RoomDatabase db = explorerMapEntryDao.database;
        // The transaction begins before the insert and is marked successful only after
        // insertionAdapter.e returns.
        db.beginTransaction();
        try {
          explorerMapEntryDao.insertionAdapter.e((ExplorerMapEntryEntity) argument);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Ending without success rolls back, so an exception from the insert leaves no partial
          // write and propagates to the caller.
          db.endTransaction();
        }
    }
  }
}
