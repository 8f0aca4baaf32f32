package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Moves annotation id to another screen and target and sets its designation.
 */
public final class UpdateScreenAnnotationValueCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final String screenId;
    public final String targetType;
    public final String targetId;
    public final String value;
    public final long time;
    public final String id;

    public UpdateScreenAnnotationValueCallable(final ExplorerDaoImpl dao, final String screenId, final String targetType, final String targetId, final String value, final long time, final String id) {
        this.dao = dao;
        this.screenId = screenId;
        this.targetType = targetType;
        this.targetId = targetId;
        this.value = value;
        this.time = time;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ExplorerWrites.update(dao.database, dao.annotationTargetStatement, screenId, targetType, targetId, value, time, id);
    }
}
