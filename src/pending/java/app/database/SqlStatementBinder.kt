/*
 * Forwards each SqlBinder bind call and close unchanged to the wrapped SQLiteProgram. The
 * overrides are final, so subclasses can add members but cannot change the forwarding.
 */
package app.database

import android.database.sqlite.SQLiteProgram
import app.sqlite.SqlBinder

/**
 * A wrapper for a [SQLiteProgram] for binding parameters on the statement.
 */
open class SqlStatementBinder(
    private val delegate: SQLiteProgram
) : SqlBinder {
    /**
     * Indexes go straight to SQLiteProgram, which counts bind positions from 1.
     */
    final override fun bindBlob(index: Int, value: ByteArray) {
        delegate.bindBlob(index, value)
    }

    final override fun bindDouble(index: Int, value: Double) {
        delegate.bindDouble(index, value)
    }

    final override fun bindLong(index: Int, value: Long) {
        delegate.bindLong(index, value)
    }

    final override fun bindNull(index: Int) {
        delegate.bindNull(index)
    }

    final override fun bindString(index: Int, value: String) {
        delegate.bindString(index, value)
    }

    /**
     * Closes the wrapped program itself, not just this wrapper.
     */
    final override fun close() {
        delegate.close()
    }
}
