package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Sets status on the count oldest variants of screen id.
 */
public final class UpdateVariantStatusCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final String status;
    public final String id;
    public final int count;

    public UpdateVariantStatusCallable(final ExplorerDaoImpl dao, final String status, final String id, final int count) {
        this.dao = dao;
        this.status = status;
        this.id = id;
        this.count = count;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ExplorerWrites.update(dao.database, dao.variantStatusStatement, status, id, count);
    }
}
