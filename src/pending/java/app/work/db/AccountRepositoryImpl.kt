/*
 * Runs one database operation on the SQLiteConnection passed as the argument, chosen by kind and
 * applied to the target id. Kinds 0 and 1 prepare a statement, bind target as parameter 1 and
 * close the statement in finally, even when stepping throws. Every other kind hands target and the
 * connection to a helper on a DAO class.
 */
package app.work.db

import androidx.sqlite.SQLiteConnection
import dbutil.changedRowCount
import org.lormerex.lormerex.storage.history.HistoryDao_Impl
import org.lormerex.lormerex.theme.app.PaletteHistoryDao_Impl

class AccountRepositoryImpl(@JvmField val target: String, @JvmField val kind: Int) : Function1<Any?, Any?> {
   override fun invoke(arg: Any?): Any? {
      val connection = arg as SQLiteConnection
      return when (kind) {
         0 -> {
            // Yields 1 when none of target's prerequisites has a workspec state other than 2. With
            // no dependency rows, COUNT(*) is 0, so the comparison is 1 and the result is true.
            val statement = connection.prepare("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)")

            try {
               statement.bindText(1, target)
               statement.step() && statement.getLong(0).toInt() != 0
            } finally {
               statement.close()
            }
         }
         1 -> {
            val statement = connection.prepare("UPDATE workspec SET run_attempt_count=0 WHERE id=?")

            try {
               statement.bindText(1, target)
               statement.step()
               // The result is what changedRowCount reports for this connection after the update,
               // not the step() result.
               changedRowCount(connection)
            } finally {
               statement.close()
            }
         }
         2 -> HistoryDao_Impl.e(target, connection)
         else -> PaletteHistoryDao_Impl.a(target, connection)
      }
   }
}
