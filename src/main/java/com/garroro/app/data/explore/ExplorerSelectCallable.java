package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Kind 1 returns a row count; any other kind the sequences the query selects.
 */
public final class ExplorerSelectCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final Object argument;
    public final int kind;

    public ExplorerSelectCallable(final ExplorerDaoImpl dao, final Object argument, final int kind) {
        this.dao = dao;
        this.argument = argument;
        this.kind = kind;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        if (kind == 1) {
            return ExplorerCursorRows.count(dao.database, (androidx.room.RoomSQLiteQuery) argument);
        }
        return ExplorerCursorRows.list(dao.database, (androidx.room.RoomSQLiteQuery) argument, ExplorerCursorRows.SEQUENCE);
    }
}
