package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Moves control id to screen screenId.
 */
public final class UpdateStepScreenCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final String screenId;
    public final long time;
    public final String id;

    public UpdateStepScreenCallable(final ExplorerDaoImpl dao, final String screenId, final long time, final String id) {
        this.dao = dao;
        this.screenId = screenId;
        this.time = time;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ExplorerWrites.update(dao.database, dao.controlScreenStatement, screenId, time, id);
    }
}
