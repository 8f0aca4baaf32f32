/*
 * Reads every row of a prepared query into a list of memory entities. Unlike the single-row read,
 * each call closes only its cursor and keeps the query, so the same instance can run again.
 */
package agent.memory;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;


import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ListMemoryCallable implements Callable {
    public final AgentMemoryDaoImpl database;
    public final RoomSQLiteQuery statement;

    public ListMemoryCallable(AgentMemoryDaoImpl dao, RoomSQLiteQuery query) {
        this.database = dao;
        this.statement = query;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        Cursor cursor = DBUtil.query(this.database.database, this.statement, false, null);
        try {
            int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value");
            int scopeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "scope");
            int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            // getCount only presizes the list; an empty result gives an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // A fresh cursor sits before the first row, so moveToNext visits each row starting
            // from the first.
            while (cursor.moveToNext()) {
                arrayList.add(new AgentMemoryEntity(cursor.getString(keyIndex), cursor.getString(valueIndex), cursor.getString(scopeIndex), cursor.getLong(updatedAtIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    // The query stays open for repeated calls and is released only when this callable is collected.
    @Override
    public final void finalize() {
        // Room returns the query object to its shared pool on release.
        this.statement.release();
    }
}
