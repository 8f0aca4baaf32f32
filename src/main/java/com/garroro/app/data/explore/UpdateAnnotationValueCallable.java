package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Sets the designation of the annotation of screen id for one target.
 */
public final class UpdateAnnotationValueCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final String targetType;
    public final String targetId;
    public final String value;
    public final long time;
    public final String id;

    public UpdateAnnotationValueCallable(final ExplorerDaoImpl dao, final String targetType, final String targetId, final String value, final long time, final String id) {
        this.dao = dao;
        this.targetType = targetType;
        this.targetId = targetId;
        this.value = value;
        this.time = time;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ExplorerWrites.update(dao.database, dao.__preparedStmtOfSetRuleEnabled, value, time, id, targetType, targetId);
    }
}
