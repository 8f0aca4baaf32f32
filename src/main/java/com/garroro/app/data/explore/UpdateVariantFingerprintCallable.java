package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Sets the fingerprint of screen variant id and its capture time.
 */
public final class UpdateVariantFingerprintCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final String fingerprint;
    public final long time;
    public final String id;

    public UpdateVariantFingerprintCallable(final ExplorerDaoImpl dao, final String fingerprint, final long time, final String id) {
        this.dao = dao;
        this.fingerprint = fingerprint;
        this.time = time;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ExplorerWrites.update(dao.database, dao.variantFingerprintStatement, fingerprint, time, id);
    }
}
