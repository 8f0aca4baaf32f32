/*
 * Runs one of three write jobs chosen by syntheticKind, each in a transaction that returns Unit.
 * Kind 0 deletes a session's chat messages through AiChatDaoImpl.deleteQuery. Kind 1 runs
 * InstalledAppDao_Impl.deleteStatement with a string key. Any other kind inserts a RiskEventEntity
 * through RiskEventDaoImpl.insertAdapter. owner and argument are cast per kind, so a mismatched
 * pair makes call throw ClassCastException.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.RiskEventEntity;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteByKeyCallable implements Callable {
  public DeleteByKeyCallable(final Object owner, final Object argument, final int syntheticKind) {
    super();
    this.syntheticKind = syntheticKind;
    this.owner = owner;
    this.argument = argument;
  }

  public final int syntheticKind;

  public final Object owner;

  public final Object argument;

  @Override
  public Object call() {
    switch (syntheticKind) {
      case 0: {
        final AiChatDaoImpl _this = (AiChatDaoImpl) this.owner;
        final SharedSQLiteStatement _sharedStmt = _this.deleteQuery;
        final RoomDatabase _db = _this.database;
        // The statement is acquired and bound before the try. From then on, the outer finally
        // returns it with release whether the delete commits or throws, so later calls can reuse
        // the compiled statement.
        final SupportSQLiteStatement _stmt = _sharedStmt.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, (String) argument);
        try {
          _db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            _db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            _db.endTransaction();
          }
        } finally {
          _sharedStmt.release(_stmt);
        }
      }
      case 1: {
        final InstalledAppDao_Impl _this = (InstalledAppDao_Impl) this.owner;
        final SharedSQLiteStatement _sharedStmt = _this.deleteStatement;
        final AppDatabase_Impl _db = _this.database;
        // Follows the same sequence as kind 0 on the installed-app delete statement, with the
        // string key at its one placeholder.
        final SupportSQLiteStatement _stmt = _sharedStmt.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, (String) argument);
        try {
          _db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            _db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            _db.endTransaction();
          }
        } finally {
          _sharedStmt.release(_stmt);
        }
      }
      default: {
        final RiskEventDaoImpl _this = (RiskEventDaoImpl) this.owner;
        // Here no shared statement is used. The event goes through the insert adapter, and the
        // transaction commits only if the insert returns.
        final RoomDatabase _db = _this.database;
        _db.beginTransaction();
        try {
          _this.insertAdapter.insert(((RiskEventEntity) argument));
          _db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          _db.endTransaction();
        }
      }
    }
  }
}
