/*
 * Builds a plain SQLiteCursor for a query after wrapping the query in a SqlStatementBinder and
 * passing it to the StatementTracker. It is shaped as a four-argument function rather than a
 * CursorFactory.
 */
package app.database

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import kotlin.jvm.functions.Function4
import app.sqlite.StatementTracker

/**
 * A single function expression of the CursorFactory as a SAM.
 */
class CursorFactoryAdapter(
    val statementTracker: StatementTracker
) : Function4<SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?, Cursor?> {
    override fun invoke2(
        db: SQLiteDatabase?,
        masterQuery: SQLiteCursorDriver?,
        editTable: String?,
        query: SQLiteQuery?
    ): Cursor {
        // A null query throws here, before the tracker or the cursor are touched.
        val statement: SqlStatementBinder = SqlStatementBinder(query!!)
        statementTracker.bindTo(statement)

        return SQLiteCursor(masterQuery, editTable, query)
    }
}
