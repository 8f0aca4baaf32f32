/*
 * Writes scheduleTime into schedule_requested_at for the work spec whose id matches, and closes
 * the statement in finally even when execution throws.
 */
package app.work.db

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

// Returns the number of rows changed by the update.
class WorkSpecScheduleUpdater(
    val scheduleTime: Long,
    val id: String,
) : (SQLiteConnection) -> Int {
    override fun invoke(connection: SQLiteConnection): Int {
        val _sql = "UPDATE workspec SET schedule_requested_at=? WHERE id=?"
        val _stmt = connection.prepare(_sql)
        try {
            var _argIndex = 1
            _stmt.bindLong(_argIndex, scheduleTime)
            _argIndex = 2
            _stmt.bindText(_argIndex, id)
            _stmt.step()
            // Reads the changed-row count after the single step, so 0 means no row had this id.
            return getTotalChangedRows(connection)
        } finally {
            _stmt.close()
        }
    }

}
