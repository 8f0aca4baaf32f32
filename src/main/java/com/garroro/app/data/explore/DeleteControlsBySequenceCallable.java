package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Marks stale the controls of every screen reached by sequence id.
 */
public final class DeleteControlsBySequenceCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final long time;
    public final String id;

    public DeleteControlsBySequenceCallable(final ExplorerDaoImpl dao, final long time, final String id) {
        this.dao = dao;
        this.time = time;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ExplorerWrites.update(dao.database, dao.__preparedStmtOfDeleteScreenTextsByScreen, "STALE", time, id);
    }
}
