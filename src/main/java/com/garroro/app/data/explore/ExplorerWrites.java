package com.garroro.app.data.explore;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

/**
 * The write half of Room's generated callables for ExplorerDao: a shared statement gets its
 * arguments bound in placeholder order and runs in one transaction, or an insert adapter writes
 * one entity or a list of them. The statement always goes back to its owner.
 */
final class ExplorerWrites {
    private ExplorerWrites() {
    }

    /** Binds args to placeholders 1..n: null as NULL, text, booleans as 0/1, numbers. */
    static void bind(SupportSQLiteStatement stmt, Object... args) {
        for (int i = 0; i < args.length; i++) {
            final Object arg = args[i];
            final int index = i + 1;
            if (arg == null) {
                stmt.bindNull(index);
            } else if (arg instanceof String) {
                stmt.bindString(index, (String) arg);
            } else if (arg instanceof Boolean) {
                stmt.bindLong(index, ((Boolean) arg) ? 1L : 0L);
            } else if (arg instanceof Double || arg instanceof Float) {
                stmt.bindDouble(index, ((Number) arg).doubleValue());
            } else {
                stmt.bindLong(index, ((Number) arg).longValue());
            }
        }
    }

    static Object update(RoomDatabase db, SharedSQLiteStatement statement, Object... args) {
        final SupportSQLiteStatement stmt = statement.acquire();
        try {
            bind(stmt, args);
            db.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                db.endTransaction();
            }
        } finally {
            statement.release(stmt);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object insert(RoomDatabase db, EntityInsertionAdapter adapter, Object value) {
        db.beginTransaction();
        try {
            if (value instanceof Iterable) {
                adapter.insert((Iterable) value);
            } else {
                adapter.insert(value);
            }
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
