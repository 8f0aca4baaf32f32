package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Kind 1 upserts a screen variant entity; any other kind deletes the variants of screen argument.
 */
public final class DeleteVariantsByScreenCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final Object argument;
    public final int kind;

    public DeleteVariantsByScreenCallable(final ExplorerDaoImpl dao, final Object argument, final int kind) {
        this.dao = dao;
        this.argument = argument;
        this.kind = kind;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        if (kind == 1) {
            return ExplorerWrites.insert(dao.database, dao.__updateAdapterOfExplorerVerifyRunEntity, argument);
        }
        return ExplorerWrites.update(dao.database, dao.variantsByScreenDeleteStatement, argument);
    }
}
