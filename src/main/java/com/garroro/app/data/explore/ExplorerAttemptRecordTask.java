package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Stores the attribution verdict, call count and time of failure event id.
 */
public final class ExplorerAttemptRecordTask implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final String result;
    public final int attempts;
    public final long time;
    public final String id;

    public ExplorerAttemptRecordTask(final ExplorerDaoImpl dao, final String result, final int attempts, final long time, final String id) {
        this.dao = dao;
        this.result = result;
        this.attempts = attempts;
        this.time = time;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ExplorerWrites.update(dao.database, dao.__preparedStmtOfDeleteScreenAnnotationsByScreen, result, attempts, time, id);
    }
}
