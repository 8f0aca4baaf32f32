package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Sets the user rating of function card id.
 */
public final class FunctionCardStatsCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final String stats;
    public final long time;
    public final String id;

    public FunctionCardStatsCallable(final ExplorerDaoImpl dao, final String stats, final long time, final String id) {
        this.dao = dao;
        this.stats = stats;
        this.time = time;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ExplorerWrites.update(dao.database, dao.__preparedStmtOfStepStatement, stats, time, id);
    }
}
