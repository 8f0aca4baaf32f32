package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Sets the value of asset id and when it was last seen.
 */
public final class UpdateAssetSeenCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final String value;
    public final long time;
    public final String id;

    public UpdateAssetSeenCallable(final ExplorerDaoImpl dao, final String value, final long time, final String id) {
        this.dao = dao;
        this.value = value;
        this.time = time;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ExplorerWrites.update(dao.database, dao.assetSeenStatement, value, time, time, id);
    }
}
