/*
 * For one workspec id, sets next_schedule_time_override to the largest signed 64-bit value, but
 * only when the stored override generation equals the captured one. A row whose generation differs
 * is left as it is, and the statement is closed in finally.
 */
package app.work.db

import androidx.sqlite.SQLiteConnection

class WorkScheduleOverrideReset(
    private val workSpecId: String,
    private val generation: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val connection = p1 as SQLiteConnection
        val statement = connection.prepare("UPDATE workspec SET next_schedule_time_override=9223372036854775807 WHERE (id=? AND next_schedule_time_override_generation=?)")
        try {
            statement.bindText(1, workSpecId)
            statement.bindLong(2, generation.toLong())
            statement.step()
        } finally {
            statement.close()
        }
        return Unit
    }
}
