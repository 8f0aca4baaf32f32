package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Counts one use of script asset id at time (useCount, lastUsedAt and updatedAt).
 */
public final class ExplorerLongStringUpdateTask implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final long time;
    public final String id;

    public ExplorerLongStringUpdateTask(final ExplorerDaoImpl dao, final long time, final String id) {
        this.dao = dao;
        this.time = time;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        return new ExplorerLongStringUpdateCallable(dao, time, id).call();
    }
}
