/*
 * Reads at most one device row from a prepared query and maps it to a DeviceEntity, or returns
 * null when nothing matches.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import app.database.entity.DeviceEntity;
import androidx.room.util.DBUtil;
import com.garroro.app.data.local.AppDatabase_Impl;
import androidx.room.util.CursorUtil;
import holder.DaoHolder;

import java.util.concurrent.Callable;

public final class FindDeviceCallable implements Callable {
    public final DaoHolder holder;
    public final RoomSQLiteQuery statement;

    public FindDeviceCallable(DaoHolder holder, RoomSQLiteQuery statement) {
        this.holder = holder;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        AppDatabase_Impl appDatabase_Impl = this.holder.database;
        RoomSQLiteQuery query = this.statement;
        Cursor cursor = DBUtil.query(appDatabase_Impl, query, false, null);
        try {
            // Columns are looked up by name, so the query may list them in any order; a missing
            // column throws IllegalArgumentException before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "sessionKeyFingerprint");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "pairedAt");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "lastSeenAt");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "channelHints");
            DeviceEntity deviceEntity = null;
            // Only the first row is used; any further rows are ignored, and an empty result leaves
            // deviceEntity null.
            if (cursor.moveToFirst()) {
                String string;
                String string2 = cursor.getString(columnIndexOrThrow);
                String string3 = cursor.getString(columnIndexOrThrow2);
                String string4 = null;
                // sessionKeyFingerprint and channelHints are nullable and checked with isNull; id,
                // name and the two timestamps are read directly.
                if (cursor.isNull(columnIndexOrThrow3)) {
                    string = null;
                } else {
                    string = cursor.getString(columnIndexOrThrow3);
                }
                long j = cursor.getLong(columnIndexOrThrow4);
                long j2 = cursor.getLong(columnIndexOrThrow5);
                if (!cursor.isNull(columnIndexOrThrow6)) {
                    string4 = cursor.getString(columnIndexOrThrow6);
                }
                // The argument order matches the devices columns: id, name, fingerprint, pairedAt,
                // lastSeenAt, channelHints.
                deviceEntity = new DeviceEntity(string2, string3, string, j, j2, string4);
            }
            return deviceEntity;
        } finally {
            cursor.close();
            // The query is released after this call, so every lookup needs a new callable and a
            // new query.
            query.release();
        }
    }
}
