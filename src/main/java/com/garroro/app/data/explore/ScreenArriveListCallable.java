package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Returns the screens the query selects.
 */
public final class ScreenArriveListCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final Object argument;

    public ScreenArriveListCallable(final ExplorerDaoImpl dao, final Object argument) {
        this.dao = dao;
        this.argument = argument;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ExplorerCursorRows.list(dao.database, (androidx.room.RoomSQLiteQuery) argument, ExplorerCursorRows.SCREEN);
    }
}
