/*
 * Runs one of two read queries on a SQLite connection passed in as the call argument, chosen by
 * kind. Kind 0 reads the long_value stored under the key target in Preference. Any other kind
 * collects the output blobs of the workspec rows that target's dependency rows list as
 * prerequisites. Each branch closes its statement in finally, even when binding or reading throws.
 */
package app.work.db

import androidx.work.Data
import androidx.sqlite.SQLiteConnection

class ActivityClassSupplier(@JvmField val target: String, @JvmField val kind: Int) : Function1<Any?, Any?> {
   override fun invoke(arg: Any?): Any? {
      val connection = arg as SQLiteConnection
      return when (kind) {
         0 -> {
            val statement = connection.prepare("SELECT long_value FROM Preference where `key`=?")

            try {
               statement.bindText(1, target)
               // Returns null both for a missing key and for a stored NULL, so callers cannot tell
               // the two apart.
               if (statement.step() && !statement.isNull(0)) statement.getLong(0) else null
            } finally {
               statement.close()
            }
         }
         else -> {
            val statement = connection.prepare(
               "SELECT output FROM workspec WHERE id IN\n             (SELECT prerequisite_id FROM dependency WHERE work_spec_id=?)"
            )

            try {
               statement.bindText(1, target)
               val list = ArrayList<Data>()

               while (statement.step()) {
                  // Each blob is turned into Data by Data.fromByteArray, and an id with no
                  // prerequisites yields an empty list.
                  list.add(Data.fromByteArray(statement.getBlob(0)))
               }

               list
            } finally {
               statement.close()
            }
         }
      }
   }
}
