package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Detaches the function cards that arrive through sequence id.
 */
public final class DeleteFunctionCardsBySequenceCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final long time;
    public final String id;

    public DeleteFunctionCardsBySequenceCallable(final ExplorerDaoImpl dao, final long time, final String id) {
        this.dao = dao;
        this.time = time;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ExplorerWrites.update(dao.database, dao.__preparedStmtOfDeleteFailureEventsByTask, time, id);
    }
}
