/*
 * Room-style data access for the color_history table, where each row links a library id and an
 * item id to a last-used time. Every method runs its SQL through performSuspending on the shared
 * RoomDatabase, so callers suspend instead of blocking. Write methods run in a transaction, and
 * reads run read-only without one. The three adapter fields prepare and bind the insert, delete
 * and update statements for whole entities. Reads turn each row back into a ColorHistory by
 * looking up column indexes by name.
 */
package org.lormerex.lormerex.theme.app

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import org.lormerex.lormerex.theme.app.ColorEntities.ColorHistory

/**
 * Holds no state other than the database and three statement adapters, which are created once per
 * instance and reused by insert, delete and update.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
class ColorHistoryDao_Impl(
    private val __db: RoomDatabase,
) : ColorHistoryDao {
    /**
     * Uses INSERT OR IGNORE, so a row that breaks a constraint is skipped rather than raising an
     * error, and insert reports that as no new row.
     */
    private val __insertAdapterOfColorHistory = object : EntityInsertAdapter<ColorHistory>() {
        // nullif(?, 0) binds an id of 0 as NULL, so an entity built with id 0 does not store 0 as
        // its key.
        override fun createQuery(): String =
            "INSERT OR IGNORE INTO `color_history` (`id`,`library_id`,`item_id`,`last_used_time`) VALUES (nullif(?, 0),?,?,?)"

        // Bind positions follow the column list in createQuery: id, library_id, item_id,
        // last_used_time. The Int fields are widened to Long because SQLite integers bind as
        // 64-bit.
        override fun bind(statement: SQLiteStatement, entity: ColorHistory) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindLong(2, entity.libraryId.toLong())
            statement.bindLong(3, entity.itemId.toLong())
            statement.bindLong(4, entity.lastUsedTime)
        }
    }

    /**
     * Matches rows by id only, so the other fields of a passed entity do not affect which row is
     * removed.
     */
    private val __deleteAdapterOfColorHistory = object : EntityDeleteOrUpdateAdapter<ColorHistory>() {
        override fun createQuery(): String = "DELETE FROM `color_history` WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: ColorHistory) {
            statement.bindLong(1, entity.id.toLong())
        }
    }

    /**
     * With UPDATE OR ABORT, a constraint violation cancels this statement and the call throws.
     */
    private val __updateAdapterOfColorHistory = object : EntityDeleteOrUpdateAdapter<ColorHistory>() {
        override fun createQuery(): String =
            "UPDATE OR ABORT `color_history` SET `id` = ?,`library_id` = ?,`item_id` = ?,`last_used_time` = ? WHERE `id` = ?"

        // Parameter 5 is the WHERE id, and it is bound from the same entity.id as parameter 1. The
        // key is therefore rewritten to its own value, and only library_id, item_id and
        // last_used_time really change.
        override fun bind(statement: SQLiteStatement, entity: ColorHistory) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindLong(2, entity.libraryId.toLong())
            statement.bindLong(3, entity.itemId.toLong())
            statement.bindLong(4, entity.lastUsedTime)
            statement.bindLong(5, entity.id.toLong())
        }
    }

    /**
     * handleMultiple binds and runs the delete once per array element, all inside one transaction.
     * An empty array deletes nothing.
     */
    override suspend fun delete(history: Array<ColorHistory>): Unit = performSuspending(
        db = __db,
        isReadOnly = false,
        inTransaction = true,
    ) { _connection ->
        __deleteAdapterOfColorHistory.handleMultiple(_connection, history)
    }

    /**
     * Clears every row, for all libraries, in one statement.
     */
    override suspend fun deleteAll(): Unit = performSuspending(
        db = __db,
        isReadOnly = false,
        inTransaction = true,
    ) { _connection ->
        val _sql: String = "DELETE FROM color_history"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        // The finally block closes the prepared statement even when step throws, so the connection
        // is not left holding it.
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Removes only the rows of one library. A libraryId with no rows is not an error.
     */
    override suspend fun deleteAllByLibraryId(libraryId: Long): Unit = performSuspending(
        db = __db,
        isReadOnly = false,
        inTransaction = true,
    ) { _connection ->
        val _sql: String = "DELETE FROM color_history WHERE library_id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, libraryId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Returns an empty list, not null, when the table is empty.
     */
    override suspend fun getAll(): List<ColorHistory> = performSuspending(
        db = __db,
        isReadOnly = true,
        inTransaction = false,
    ) { _connection ->
        val _sql: String = "SELECT * FROM color_history"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // Column indexes are looked up by name once, before the row loop, and reused for every
            // row. A missing column throws here, before any row is read.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfLibraryId: Int = getColumnIndexOrThrow(_stmt, "library_id")
            val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "item_id")
            val _columnIndexOfLastUsedTime: Int = getColumnIndexOrThrow(_stmt, "last_used_time")
            val _result: MutableList<ColorHistory> = ArrayList<ColorHistory>()
            // step returns true while a row is available, so the loop adds one entity per result
            // row.
            while (_stmt.step()) {
                val _item: ColorHistory
                val _tmpId: Int
                // Integer columns are read with getLong and narrowed with toInt to match the
                // entity's Int fields. Only last_used_time stays a Long.
                _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                val _tmpLibraryId: Int
                _tmpLibraryId = _stmt.getLong(_columnIndexOfLibraryId).toInt()
                val _tmpItemId: Int
                _tmpItemId = _stmt.getLong(_columnIndexOfItemId).toInt()
                val _tmpLastUsedTime: Long
                _tmpLastUsedTime = _stmt.getLong(_columnIndexOfLastUsedTime)
                _item =
                    ColorHistory(_tmpId, _tmpLibraryId, _tmpItemId, _tmpLastUsedTime)
                _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Same row mapping as getAll, filtered by the bound library id.
     */
    override suspend fun getAllByLibraryId(libraryId: Long): List<ColorHistory> =
        performSuspending(
            db = __db,
            isReadOnly = true,
            inTransaction = false,
        ) { _connection ->
            val _sql: String = "SELECT * FROM color_history WHERE library_id = ?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, libraryId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfLibraryId: Int = getColumnIndexOrThrow(_stmt, "library_id")
                val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "item_id")
                val _columnIndexOfLastUsedTime: Int = getColumnIndexOrThrow(_stmt, "last_used_time")
                val _result: MutableList<ColorHistory> = ArrayList<ColorHistory>()
                while (_stmt.step()) {
                    val _item: ColorHistory
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpLibraryId: Int
                    _tmpLibraryId = _stmt.getLong(_columnIndexOfLibraryId).toInt()
                    val _tmpItemId: Int
                    _tmpItemId = _stmt.getLong(_columnIndexOfItemId).toInt()
                    val _tmpLastUsedTime: Long
                    _tmpLastUsedTime = _stmt.getLong(_columnIndexOfLastUsedTime)
                    _item =
                        ColorHistory(_tmpId, _tmpLibraryId, _tmpItemId, _tmpLastUsedTime)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * Returns null when no row has both ids. LIMIT 1 plus a single step means at most the first
     * matching row is mapped.
     */
    override suspend fun getByLibraryIdAndItemId(libraryId: Long, itemId: Long): ColorHistory? =
        performSuspending(
            db = __db,
            isReadOnly = true,
            inTransaction = false,
        ) { _connection ->
            val _sql: String =
                "SELECT * FROM color_history WHERE library_id = ? AND item_id = ? LIMIT 1"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, libraryId)
                // Positional parameters start at 1, so itemId goes into the second placeholder.
                _argIndex = 2
                _stmt.bindLong(_argIndex, itemId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfLibraryId: Int = getColumnIndexOrThrow(_stmt, "library_id")
                val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "item_id")
                val _columnIndexOfLastUsedTime: Int = getColumnIndexOrThrow(_stmt, "last_used_time")
                val _result: ColorHistory?
                if (_stmt.step()) {
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpLibraryId: Int
                    _tmpLibraryId = _stmt.getLong(_columnIndexOfLibraryId).toInt()
                    val _tmpItemId: Int
                    _tmpItemId = _stmt.getLong(_columnIndexOfItemId).toInt()
                    val _tmpLastUsedTime: Long
                    _tmpLastUsedTime = _stmt.getLong(_columnIndexOfLastUsedTime)
                    _result =
                        ColorHistory(_tmpId, _tmpLibraryId, _tmpItemId, _tmpLastUsedTime)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * EXISTS yields exactly one row with 1 or 0, so the query stops at the first match instead of
     * counting the table. For example, with 3 rows getLong(0) is 1 and the result is true.
     */
    override suspend fun hasData(): Boolean = performSuspending(
        db = __db,
        isReadOnly = true,
        inTransaction = false,
    ) { _connection ->
        val _sql: String = "SELECT EXISTS(SELECT 1 FROM color_history LIMIT 1)"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            val _result: Boolean
            // The false branch covers a step that returns no row. The 0 or 1 value itself is read
            // from column 0.
            if (_stmt.step()) {
                val _tmp: Int
                _tmp = _stmt.getLong(0).toInt()
                _result = _tmp != 0
            } else {
                _result = false
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Same existence check as hasData, limited to one library id.
     */
    override suspend fun hasDataByLibraryId(libraryId: Long): Boolean = performSuspending(
        db = __db,
        isReadOnly = true,
        inTransaction = false,
    ) { _connection ->
        val _sql: String = "SELECT EXISTS(SELECT 1 FROM color_history WHERE library_id = ? LIMIT 1)"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, libraryId)
            val _result: Boolean
            if (_stmt.step()) {
                val _tmp: Int
                _tmp = _stmt.getLong(0).toInt()
                _result = _tmp != 0
            } else {
                _result = false
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Returns the id reported by insertAndReturnId for the new row, which reflects the OR IGNORE
     * outcome when a row is skipped.
     */
    override suspend fun insert(history: ColorHistory): Long = performSuspending(
        db = __db,
        isReadOnly = false,
        inTransaction = true,
    ) { _connection ->
        __insertAdapterOfColorHistory.insertAndReturnId(_connection, history)
    }

    /**
     * The row is chosen by history.id. If no row has that id, nothing changes.
     */
    override suspend fun update(history: ColorHistory): Unit = performSuspending(
        db = __db,
        isReadOnly = false,
        inTransaction = true,
    ) { _connection ->
        __updateAdapterOfColorHistory.handle(_connection, history)
    }

    // Runs the interface's default upsert inside a transaction.
    override suspend fun upsert(history: ColorHistory): Long = performInTransactionSuspending(__db) {
        // Running the interface default inside performInTransactionSuspending makes its separate
        // DAO calls commit or roll back together.
        super.upsert(history)
    }

    companion object {
        /**
         * Returns an empty list because every column maps directly to Int or Long, so no type
         * converters are required.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
