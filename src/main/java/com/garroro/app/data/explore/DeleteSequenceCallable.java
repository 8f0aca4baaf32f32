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
    public final Object call() throws Exception {
        new ExplorerKeyedUpdateCallable(dao, time, id).call();
        return new SwitchingEntityCallable(dao, id, 1).call();
    }
}
