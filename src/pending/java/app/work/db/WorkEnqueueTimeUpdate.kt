/*
 * Writes the captured enqueue time into last_enqueue_time of the workspec row with the matching
 * id, on the connection passed to invoke. An unknown id updates no rows, and the statement is
 * closed in finally.
 */
package app.work.db

import androidx.sqlite.SQLiteConnection

class WorkEnqueueTimeUpdate(
    private val enqueueTime: Long,
    private val workSpecId: String,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val connection = p1 as SQLiteConnection
        val statement = connection.prepare("UPDATE workspec SET last_enqueue_time=? WHERE id=?")
        try {
            statement.bindLong(1, enqueueTime)
            statement.bindText(2, workSpecId)
            statement.step()
        } finally {
            statement.close()
        }
        return Unit
    }
}
