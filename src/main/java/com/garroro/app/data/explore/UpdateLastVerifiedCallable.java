package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Counts a hit on asset id at time and clears its miss streak.
 */
public final class UpdateLastVerifiedCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final long time;
    public final String id;

    public UpdateLastVerifiedCallable(final ExplorerDaoImpl dao, final long time, final String id) {
        this.dao = dao;
        this.time = time;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ExplorerWrites.update(dao.database, dao.__preparedStmtOfClearScreenControls, time, time, id);
    }
}
