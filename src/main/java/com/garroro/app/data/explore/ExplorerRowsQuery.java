package com.garroro.app.data.explore;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

/**
 * Runs a query and maps its rows with the given reader: every row, or only the first (null when
 * there is none).
 */
public final class ExplorerRowsQuery implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final RoomSQLiteQuery query;
    public final ExplorerCursorRows.Row<?> row;
    public final boolean single;

    public ExplorerRowsQuery(final ExplorerDaoImpl dao, final RoomSQLiteQuery query, final ExplorerCursorRows.Row<?> row,
            final boolean single) {
        this.dao = dao;
        this.query = query;
        this.row = row;
        this.single = single;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return single ? ExplorerCursorRows.first(dao.database, query, row) : ExplorerCursorRows.list(dao.database, query, row);
    }
}
