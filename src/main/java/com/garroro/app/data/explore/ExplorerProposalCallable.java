package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Kind 1 inserts a change proposal entity; any other kind returns the proposals the query selects.
 */
public final class ExplorerProposalCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final Object argument;
    public final int kind;

    public ExplorerProposalCallable(final ExplorerDaoImpl dao, final Object argument, final int kind) {
        this.dao = dao;
        this.argument = argument;
        this.kind = kind;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        if (kind == 1) {
            return ExplorerWrites.insert(dao.database, dao.__insertAdapterOfExplorerFailureEventEntity, argument);
        }
        return ExplorerCursorRows.list(dao.database, (androidx.room.RoomSQLiteQuery) argument, ExplorerCursorRows.PROPOSAL);
    }
}
