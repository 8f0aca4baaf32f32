/*
 * Runs a counting query and returns its first column as an Integer, for a DAO to pass to Room's
 * coroutine helpers.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;
import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.concurrent.Callable;

public final class CountCallable implements Callable {
    public final InstalledAppDao_Impl dao;
    public final RoomSQLiteQuery statement;

    public CountCallable(InstalledAppDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        AppDatabase_Impl appDatabase_Impl = this.dao.database;
        RoomSQLiteQuery query = this.statement;
        Cursor cursor = DBUtil.query(appDatabase_Impl, query, false, null);
        try {
            // An empty result yields 0 rather than null.
            return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
        } finally {
            cursor.close();
            // Because the query is released in finally, each instance supports only one call.
            query.release();
        }
    }
}
