package com.garroro.app.data.explore;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs an ExplorerDao query and turns its rows into the entity of the table it reads, the way
 * Room's generated callables do: columns are looked up by name, nullable columns read as null.
 * The query is released after the read.
 */
public final class ExplorerCursorRows {
    public interface Row<T> {
        T read(Cursor cursor);
    }

    private ExplorerCursorRows() {
    }

    static <T> List<T> list(RoomDatabase db, RoomSQLiteQuery query, Row<T> row) {
        final Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            final List<T> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(row.read(cursor));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    private static String str(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static String strOrNull(Cursor c, String column) {
        final int index = c.getColumnIndexOrThrow(column);
        return c.isNull(index) ? null : c.getString(index);
    }

    private static long lng(Cursor c, String column) {
        return c.getLong(c.getColumnIndexOrThrow(column));
    }

    private static int integer(Cursor c, String column) {
        return c.getInt(c.getColumnIndexOrThrow(column));
    }

    private static Integer intOrNull(Cursor c, String column) {
        final int index = c.getColumnIndexOrThrow(column);
        return c.isNull(index) ? null : c.getInt(index);
    }

    static final Row<ExplorerScreenAnnotationEntity> ANNOTATION = c -> {
        final int confidence = c.getColumnIndexOrThrow("confidence");
        return new ExplorerScreenAnnotationEntity(
                str(c, "id"), str(c, "appPackage"), str(c, "screenId"), str(c, "targetType"), str(c, "targetId"),
                str(c, "source"), str(c, "designation"), strOrNull(c, "role"),
                c.isNull(confidence) ? null : c.getDouble(confidence), str(c, "evidence"), strOrNull(c, "band"),
                lng(c, "createdAt"), lng(c, "updatedAt"));
    };

    static final Row<ExplorerScreenEntity> SCREEN = c -> new ExplorerScreenEntity(
            str(c, "id"), str(c, "appPackage"), str(c, "screenKey"), str(c, "title"), strOrNull(c, "description"),
            strOrNull(c, "activity"), strOrNull(c, "arriveSeqId"), intOrNull(c, "arriveFromStep"),
            intOrNull(c, "arriveToStep"), str(c, "source"), str(c, "status"), strOrNull(c, "versionFingerprint"),
            strOrNull(c, "deviceFingerprint"), lng(c, "capturedAt"), lng(c, "createdAt"), lng(c, "updatedAt"),
            integer(c, "lowValue") != 0, integer(c, "sourceWidth"), integer(c, "sourceHeight"),
            strOrNull(c, "skeletonJson"), str(c, "screenKind"), integer(c, "dynamicZones"),
            integer(c, "snapshotStable") != 0, strOrNull(c, "screenTemplate"), strOrNull(c, "templateSig"),
            integer(c, "templateInstanceCount"));
}
