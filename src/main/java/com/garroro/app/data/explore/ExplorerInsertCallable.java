package com.garroro.app.data.explore;

import androidx.room.EntityInsertionAdapter;

import java.util.concurrent.Callable;

/**
 * Inserts one entity, or every entity of a list, through the given adapter in one transaction.
 */
public final class ExplorerInsertCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final EntityInsertionAdapter<?> adapter;
    public final Object value;

    public ExplorerInsertCallable(final ExplorerDaoImpl dao, final EntityInsertionAdapter<?> adapter, final Object value) {
        this.dao = dao;
        this.adapter = adapter;
        this.value = value;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ExplorerWrites.insert(dao.database, adapter, value);
    }
}
