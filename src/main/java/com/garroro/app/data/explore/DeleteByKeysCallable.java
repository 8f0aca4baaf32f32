/*
 * Runs the DAO's two-key shared statement as a single write inside a transaction and returns Unit.
 * Both keys are bound to parameters 1 and 2 before the transaction begins, so the statement is
 * ready when the write starts.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteByKeysCallable implements Callable<Object> {
  public final ExplorerDaoImpl dao;
  public final String firstKey;
  public final String secondKey;
  public DeleteByKeysCallable(ExplorerDaoImpl explorerDaoImpl, String firstKey, String secondKey) {
    super();
    dao = explorerDaoImpl;
    this.firstKey = firstKey;
    this.secondKey = secondKey;
  }
  @Override // java.util.concurrent.Callable
  public final Object call() throws Exception {
    ExplorerDaoImpl explorerDaoImpl = this.dao;
    androidx.room.SharedSQLiteStatement statement = explorerDaoImpl.keyPairStatement;
    RoomDatabase db = explorerDaoImpl.database;
    // The acquired statement goes back to the shared pool on success and on any exception, so the
    // next caller can reuse it.
    androidx.sqlite.db.SupportSQLiteStatement acquire = statement.acquire();
    acquire.bindString(1, firstKey);
    acquire.bindString(2, this.secondKey);
    try {
      db.beginTransaction();
      try {
        acquire.executeUpdateDelete();
        db.setTransactionSuccessful();
        Unit unit = Unit.INSTANCE;
        db.endTransaction();
        statement.release(acquire);
        return unit;
      } catch (Throwable th) {
        db.endTransaction();
        throw th;
      }
    } catch (Throwable th2) {
      statement.release(acquire);
      throw th2;
    }
  }
}
