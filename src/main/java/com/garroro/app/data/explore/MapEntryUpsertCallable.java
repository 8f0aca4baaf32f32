package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Writes one map entry through ExplorerMapEntryDao's insert adapter inside a transaction.
 */
public final class MapEntryUpsertCallable implements Callable {
  public MapEntryUpsertCallable(final ExplorerMapEntryDao dao, final ExplorerMapEntryEntity entity) {
    this.dao = dao;
    this.entity = entity;
  }

  public final ExplorerMapEntryDao dao;

  public final ExplorerMapEntryEntity entity;

  @Override
  public Object call() {
    dao.database.beginTransaction();
    try {
      dao.insertAdapter.insert(entity);
      dao.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.database.endTransaction();
    }
  }
}
