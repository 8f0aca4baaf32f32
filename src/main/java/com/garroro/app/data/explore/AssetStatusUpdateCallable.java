package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Sets the status and miss streak of asset id.
 */
public final class AssetStatusUpdateCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final String status;
    public final String id;
    public final int count;

    public AssetStatusUpdateCallable(final ExplorerDaoImpl dao, final String status, final String id, final int count) {
        this.dao = dao;
        this.status = status;
        this.id = id;
        this.count = count;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ExplorerWrites.update(dao.database, dao.assetStatusStatement, status, count, id);
    }
}
