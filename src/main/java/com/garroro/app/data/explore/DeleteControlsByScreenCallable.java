package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Deletes the controls of one screen of one app.
 */
public final class DeleteControlsByScreenCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final String screenId;
    public final String appPackage;

    public DeleteControlsByScreenCallable(final ExplorerDaoImpl dao, final String screenId, final String appPackage) {
        this.dao = dao;
        this.screenId = screenId;
        this.appPackage = appPackage;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ExplorerWrites.update(dao.database, dao.controlsByScreenDeleteStatement, screenId, appPackage);
    }
}
