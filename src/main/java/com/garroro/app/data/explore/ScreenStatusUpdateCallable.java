package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Sets the status of screen id.
 */
public final class ScreenStatusUpdateCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final String status;
    public final long updatedAt;
    public final String id;

    public ScreenStatusUpdateCallable(final ExplorerDaoImpl dao, final String status, final long updatedAt, final String id) {
        this.dao = dao;
        this.status = status;
        this.updatedAt = updatedAt;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ExplorerWrites.update(dao.database, dao.__preparedStmtOfDeleteScreenText, status, updatedAt, id);
    }
}
