package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Archives script asset id.
 */
public final class ArchiveCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final long time;
    public final String id;

    public ArchiveCallable(final ExplorerDaoImpl dao, final long time, final String id) {
        this.dao = dao;
        this.time = time;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ExplorerWrites.update(dao.database, dao.__preparedStmtOfUpdateRuleAttribution, "ARCHIVED", time, id);
    }
}
