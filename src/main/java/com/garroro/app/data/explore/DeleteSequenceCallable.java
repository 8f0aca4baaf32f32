package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Detaches the screens reached by sequence id, then deletes the sequence (its steps go by cascade).
 */
public final class DeleteSequenceCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final long time;
    public final String id;

    public DeleteSequenceCallable(final ExplorerDaoImpl dao, final long time, final String id) {
        this.dao = dao;
        this.time = time;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ExplorerWrites.update(dao.database, dao.__preparedStmtOfStrengthenSkillVersion, time, id);
        return ExplorerWrites.update(dao.database, dao.__preparedStmtOfDeleteRule, id);
    }
}
