package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Records a verification result on sequence id: status, verify time, app version code and SDK level.
 */
public final class UpdateStepResultCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final String result;
    public final long time;
    public final Long duration;
    public final Integer code;
    public final String id;

    public UpdateStepResultCallable(final ExplorerDaoImpl dao, final String result, final long time, final Long duration, final Integer code, final String id) {
        this.dao = dao;
        this.result = result;
        this.time = time;
        this.duration = duration;
        this.code = code;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        return new InsertNoteRowCallable(dao, result, time, duration, code, id).call();
    }
}
