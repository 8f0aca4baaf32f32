package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Deletes the controls of screen id.
 */
public final class DeleteScreenControlsCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final long time;
    public final String id;

    public DeleteScreenControlsCallable(final ExplorerDaoImpl dao, final long time, final String id) {
        this.dao = dao;
        this.time = time;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ExplorerWrites.update(dao.database, dao.__preparedStmtOfUpdateNoteUserDisposition, id);
    }
}
