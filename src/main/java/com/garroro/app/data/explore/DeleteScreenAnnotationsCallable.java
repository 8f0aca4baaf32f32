package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Deletes the annotations of screen argument.
 */
public final class DeleteScreenAnnotationsCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final Object argument;
    public final int kind;

    public DeleteScreenAnnotationsCallable(final ExplorerDaoImpl dao, final Object argument, final int kind) {
        this.dao = dao;
        this.argument = argument;
        this.kind = kind;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ExplorerWrites.update(dao.database, dao.__preparedStmtOfDeleteScreenAnnotations, argument);
    }
}
