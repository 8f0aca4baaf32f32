package agent.memory;

import android.database.Cursor;

import androidx.room.G_2;

import app.lazy.DbUtil;

import com.garroro.app.data.local.AppDatabase_Impl;

import cursors.CursorUtil;

import dao.AgentMemoryDaoImpl;

import java.util.concurrent.Callable;

/**
 * Reads at most one memory row and returns null when the query matches nothing.
 */
public final class GetMemoryCallable implements Callable {
    public final AgentMemoryDaoImpl database;
    public final G_2 statement;

    public GetMemoryCallable(AgentMemoryDaoImpl dao, G_2 query) {
        this.database = dao;
        this.statement = query;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        AppDatabase_Impl db = (AppDatabase_Impl) this.database.database;
        G_2 query = this.statement;
        Cursor cursor = DbUtil.query(db, query);
        try {
            int keyIndex = CursorUtil.columnIndex(cursor, "key");
            int valueIndex = CursorUtil.columnIndex(cursor, "value");
            int scopeIndex = CursorUtil.columnIndex(cursor, "scope");
            int updatedAtIndex = CursorUtil.columnIndex(cursor, "updatedAt");
            AgentMemoryEntity agentMemoryEntity = null;
            if (cursor.moveToFirst()) {
                // The constructor takes updatedAt first and then key, value and scope, which
                // differs from the column order.
                agentMemoryEntity = new AgentMemoryEntity(cursor.getLong(updatedAtIndex), cursor.getString(keyIndex), cursor.getString(valueIndex), cursor.getString(scopeIndex));
            }
            return agentMemoryEntity;
        } finally {
            // Closing the cursor and calling i happen whether or not reading throws; unlike
            // ListMemoryCallable, i is called after every call.
            cursor.close();
            query.i();
        }
    }
}
