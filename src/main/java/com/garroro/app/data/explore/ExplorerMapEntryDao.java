/*
 * Room data-access object for the explorer_map_entries table, implementing MapEntryDao with
 * hand-built queries. Each read acquires a RoomSQLiteQuery, binds its arguments, creates a
 * cancellation signal and hands a row-reading callable to CoroutinesRoom.execute outside a
 * transaction. The single write, upsert, runs its callable inside a transaction instead. The
 * database and the insert adapter are each held under two field names that point at the same
 * objects, all set once in the constructor.
 */
package com.garroro.app.data.explore;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.garroro.app.data.local.AppDatabase_Impl;

import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class ExplorerMapEntryDao implements MapEntryDao
{
    public final AppDatabase_Impl database;

    public final MapEntryInsertAdapter insertAdapter;

    /** The same database and adapter under the names the merged callables read. */
    public final AppDatabase_Impl __db;

    public final MapEntryInsertAdapter insertionAdapter;

    public ExplorerMapEntryDao(final AppDatabase_Impl database)
    {
        this.database = database;
        // Creates one MapEntryInsertAdapter and stores it in both adapter fields, so either name
        // reaches the same instance.
        insertAdapter = new MapEntryInsertAdapter(database);
        this.__db = database;
        this.insertionAdapter = insertAdapter;
    }

    @Override
    public final Object findByKey(final String id, final Continuation continuation)
    {
        // LIMIT 1 keeps at most one row even if several rows share the id.
        final String sql = "SELECT * FROM explorer_map_entries WHERE id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        _statement.bindString(1, id);
        final CancellationSignal signal = DBUtil.createCancellationSignal();

        // false means no transaction; the signal lets Room cancel the query if the calling
        // coroutine is cancelled.
        return CoroutinesRoom.Companion.execute(this.database, false, signal, new ExploreSingleQueryCallable(this, _statement, 2), continuation);
    }

    @Override
    public final Object upsert(final ExplorerMapEntryEntity entity, final Continuation continuation)
    {
        // true wraps the callable in a transaction, so its work commits together or not at all; no
        // cancellation signal is passed for this write.
        return CoroutinesRoom.Companion.execute(this.database, true, new ExploreMultiQueryCallable(this, entity, 2), continuation);
    }

    @Override
    public final Object list(int limit, final Continuation continuation)
    {
        // Newest first by updatedAt, so a limit of 20 returns the 20 most recently updated rows.
        final String sql = "SELECT * FROM explorer_map_entries ORDER BY updatedAt DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        // SQLite treats a negative LIMIT as no limit, and a limit of 0 returns no rows.
        _statement.bindLong(1, limit);
        final CancellationSignal signal = DBUtil.createCancellationSignal();

        return CoroutinesRoom.Companion.execute(this.database, false, signal, new PayloadListCallable(this, _statement, 1), continuation);
    }

    @Override
    public final Object search(int limit, String title, final Continuation continuation)
    {
        // The bound title is wrapped in % on both sides, so "map" matches "Sitemap"; a % or _
        // inside title also acts as a LIKE wildcard, and SQLite compares ASCII letters
        // case-insensitively by default.
        final String _sql = "SELECT * FROM explorer_map_entries WHERE title LIKE '%' || ? || '%' ORDER BY updatedAt DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // Placeholder order matters: title fills the LIKE pattern first, then limit fills LIMIT.
        _statement.bindString(1, title);
        _statement.bindLong(2, limit);
        final CancellationSignal signal = DBUtil.createCancellationSignal();

        return CoroutinesRoom.Companion.execute(this.database, false, signal, new ScriptRowsCallable(this, _statement, 1), continuation);
    }
}
