package app.data.dao;

import android.database.Cursor;

import androidx.room.G_2;

import app.lazy.DbUtil;
import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.concurrent.Callable;

/**
 * Returns the integer in the first column of the first row, or 0 when the query returns no rows.
 */
public final class CountCallable implements Callable {
    public final InstalledAppDao_Impl dao;
    public final G_2 statement;

    public CountCallable(InstalledAppDao_Impl dao, G_2 statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.dao.database;
        G_2 query = this.statement;
        Cursor cursor = DbUtil.query(appDatabase_Impl, query);
        try {
            return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
        } finally {
            cursor.close();
            // Released after the cursor closes, even if reading the count throws.
            query.i();
        }
    }
}
