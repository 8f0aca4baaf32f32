package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Sets the status of sequence id.
 */
public final class UpdateSequenceCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final String value;
    public final long time;
    public final String id;

    public UpdateSequenceCallable(final ExplorerDaoImpl dao, final String value, final long time, final String id) {
        this.dao = dao;
        this.value = value;
        this.time = time;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ExplorerWrites.update(dao.database, dao.__preparedStmtOfDeleteScript, value, time, id);
    }
}
