package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Marks screen screenId as reached by sequence id at step ord.
 */
public final class UpdateStepsOrderCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final String screenId;
    public final String actionType;
    public final int ord;
    public final long time;
    public final String id;

    public UpdateStepsOrderCallable(final ExplorerDaoImpl dao, final String screenId, final String actionType, final int ord, final long time, final String id) {
        this.dao = dao;
        this.screenId = screenId;
        this.actionType = actionType;
        this.ord = ord;
        this.time = time;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ExplorerWrites.update(dao.database, dao.__preparedStmtOfUpdateRuleStatus, id, ord, ord, time, screenId);
    }
}
