package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Kind 0 inserts a note entity; any other kind deletes the annotations of screen argument.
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
        if (kind == 0) {
            return ExplorerWrites.insert(dao.database, dao.__insertAdapterOfExplorerSequenceEntity, argument);
        }
        return ExplorerWrites.update(dao.database, dao.__preparedStmtOfDeleteScreenAnnotations, argument);
    }
}
