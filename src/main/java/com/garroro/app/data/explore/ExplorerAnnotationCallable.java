package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Kind 1 returns the first annotation row or null; any other kind the controls the query selects.
 */
public final class ExplorerAnnotationCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final Object argument;
    public final int kind;

    public ExplorerAnnotationCallable(final ExplorerDaoImpl dao, final Object argument, final int kind) {
        this.dao = dao;
        this.argument = argument;
        this.kind = kind;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        if (kind == 1) {
            return ExplorerCursorRows.first(dao.database, (androidx.room.RoomSQLiteQuery) argument, ExplorerCursorRows.ANNOTATION);
        }
        return ExplorerCursorRows.list(dao.database, (androidx.room.RoomSQLiteQuery) argument, ExplorerCursorRows.CONTROL);
    }
}
