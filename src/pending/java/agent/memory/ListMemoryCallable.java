package agent.memory;

import android.database.Cursor;

import androidx.room.G_2;

import app.lazy.DbUtil;

import com.garroro.app.data.local.AppDatabase_Impl;

import cursors.CursorUtil;

import dao.AgentMemoryDaoImpl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Returns every matching row as a list of AgentMemoryEntity.
 */
public final class ListMemoryCallable implements Callable {
    public final AgentMemoryDaoImpl database;
    public final G_2 statement;

    public ListMemoryCallable(AgentMemoryDaoImpl dao, G_2 query) {
        this.database = dao;
        this.statement = query;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        Cursor cursor = DbUtil.query((AppDatabase_Impl) this.database.database, this.statement);
        try {
            int keyIndex = CursorUtil.columnIndex(cursor, "key");
            int valueIndex = CursorUtil.columnIndex(cursor, "value");
            int scopeIndex = CursorUtil.columnIndex(cursor, "scope");
            int updatedAtIndex = CursorUtil.columnIndex(cursor, "updatedAt");
            // The list is presized to the row count, and an empty result gives an empty list,
            // never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // The constructor takes updatedAt first and then key, value and scope.
                arrayList.add(new AgentMemoryEntity(cursor.getLong(updatedAtIndex), cursor.getString(keyIndex), cursor.getString(valueIndex), cursor.getString(scopeIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    // The query stays open for repeated calls and is released only when this callable is collected.
    @Override
    public final void finalize() {
        this.statement.i();
    }
}
