/*
 * Reads at most one agent memory row for a prepared Room query and turns it into an entity, or
 * null when no row matches. The cursor and the query are both let go in the finally block, so the
 * query's bound arguments are released after this single read.
 */
package agent.memory;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import com.garroro.app.data.local.AppDatabase_Impl;

import androidx.room.util.CursorUtil;

import java.util.concurrent.Callable;

public final class GetMemoryCallable implements Callable {
    public final AgentMemoryDaoImpl database;
    public final RoomSQLiteQuery statement;

    public GetMemoryCallable(AgentMemoryDaoImpl dao, RoomSQLiteQuery query) {
        this.database = dao;
        this.statement = query;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        AppDatabase_Impl db = this.database.database;
        RoomSQLiteQuery query = this.statement;
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // getColumnIndexOrThrow throws if the result lacks the column, so the query must
            // select all four.
            int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value");
            int scopeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "scope");
            int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            AgentMemoryEntity agentMemoryEntity = null;
            // Only the first row is read; any further rows are ignored.
            if (cursor.moveToFirst()) {
                agentMemoryEntity = new AgentMemoryEntity(cursor.getString(keyIndex), cursor.getString(valueIndex), cursor.getString(scopeIndex), cursor.getLong(updatedAtIndex));
            }
            return agentMemoryEntity;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
