package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Sets the description of screen id.
 */
public final class UpdateDescriptionCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final String description;
    public final long time;
    public final String id;

    public UpdateDescriptionCallable(final ExplorerDaoImpl dao, final String description, final long time, final String id) {
        this.dao = dao;
        this.description = description;
        this.time = time;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ExplorerWrites.update(dao.database, dao.__preparedStmtOfUpdateScreenText, description, time, id);
    }
}
