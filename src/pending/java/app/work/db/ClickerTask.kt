/*
 * For kind 0, lists the work_spec_id of every dependency row whose prerequisite is target. Any
 * other kind forwards target and a Rhino Context to RhinoUtils.o.
 */
package app.work.db

import androidx.sqlite.SQLiteConnection
import org.lormerex.lormerex.util.RhinoUtils
import org.mozilla.javascript.Context

class ClickerTask(@JvmField val target: String, @JvmField val kind: Int) : Function1<Any?, Any?> {
   override fun invoke(arg: Any?): Any? {

      return when (kind) {
         0 -> {
            val connection = arg as SQLiteConnection
            val statement = connection.prepare("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")

            try {
               statement.bindText(1, target)
               val list = ArrayList<String>()

               // Each step() advances one row, so no matching rows gives an empty list.
               while (statement.step()) {
                  list.add(statement.getText(0))
               }

               list
            } finally {
               // The statement is closed even when reading a row throws.
               statement.close()
            }
         }
         else -> RhinoUtils.o(target, arg as Context)
      }
   }
}
