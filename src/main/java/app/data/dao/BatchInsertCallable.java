/*
 * Runs one of two insert jobs inside a database transaction, picked by syntheticKind. Kind 0
 * inserts a list of chat messages through an AiChatDaoImpl's insertionAdapter. Any other kind
 * inserts one InstalledAppEntity through an InstalledAppDao_Impl. owner and argument are untyped
 * and cast in call, so they must match the kind or a ClassCastException is thrown.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import com.garroro.app.data.local.AppDatabase_Impl;

import app.database.entity.InstalledAppEntity;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class BatchInsertCallable implements Callable {
  public BatchInsertCallable(final Object owner, final Object argument, final int syntheticKind) {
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
        final AiChatDaoImpl owner = (AiChatDaoImpl) this.owner;
        final RoomDatabase _db = owner.database;
        _db.beginTransaction();
        try {
          owner.insertionAdapter.insert(((List) argument));
          // This line is reached only if insert returns. If insert throws, endTransaction in the
          // finally block rolls back, so no part of the list is kept.
          _db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          _db.endTransaction();
        }
      }
      default: {
        final InstalledAppDao_Impl owner = (InstalledAppDao_Impl) this.owner;
        final AppDatabase_Impl _db = owner.database;
        _db.beginTransaction();
        try {
          owner.insertAdapter.insert(((InstalledAppEntity) argument));
          _db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          _db.endTransaction();
        }
      }
    }
  }
}
