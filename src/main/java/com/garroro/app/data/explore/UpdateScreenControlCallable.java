package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Replaces role, anchor and UI properties of control id.
 */
public final class UpdateScreenControlCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final String role;
    public final String purpose;
    public final String anchor;
    public final long time;
    public final String id;

    public UpdateScreenControlCallable(final ExplorerDaoImpl dao, final String role, final String purpose, final String anchor, final long time, final String id) {
        this.dao = dao;
        this.role = role;
        this.purpose = purpose;
        this.anchor = anchor;
        this.time = time;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ExplorerWrites.update(dao.database, dao.__preparedStmtOfDetachSceneScreenVariants, role, purpose, anchor, time, id);
    }
}
