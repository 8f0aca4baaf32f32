/*
 * Follows the same flow as CursorFactoryAdapter through the SQLiteDatabase.CursorFactory
 * interface. The query is wrapped in a SqlStatementBinder and handed to StatementTracker.bindTo,
 * and a plain SQLiteCursor is returned.
 */
package app.database

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import app.sqlite.StatementTracker

class QueryCursorFactory(
    val statementTracker: StatementTracker
) : SQLiteDatabase.CursorFactory {
    override fun newCursor(
        db: SQLiteDatabase?,
        masterQuery: SQLiteCursorDriver?,
        editTable: String?,
        query: SQLiteQuery?
    ): Cursor {
        // A null query fails here with a NullPointerException.
        val statement: SqlStatementBinder = SqlStatementBinder(query!!)
        statementTracker.bindTo(statement)

        return SQLiteCursor(masterQuery, editTable, query)
    }
}
