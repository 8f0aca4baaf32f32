package com.garroro.app.data.explore;

import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Binds the given values to a shared statement in placeholder order and runs it in one
 * transaction.
 */
public final class ExplorerStatementCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final SharedSQLiteStatement statement;
    public final Object[] args;

    public ExplorerStatementCallable(final ExplorerDaoImpl dao, final SharedSQLiteStatement statement, final Object... args) {
        this.dao = dao;
        this.statement = statement;
        this.args = args;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ExplorerWrites.update(dao.database, statement, args);
    }
}
