/*
 * Reads and writes dependency rows between work specs in a Room database. Each method wraps its
 * query in a block object, runs it through DbUtil.runOnConnection and casts the returned value.
 * isUnblocked and hasDependents reuse the kind-0 queries of AccountRepositoryImpl and
 * AutomationBridgeExecutor. dependentIds uses ClickerTask kind 0, which lists the work specs whose
 * prerequisite is the given id.
 */
package app.work.db

import androidx.room.RoomDatabase
import androidx.room.EntityInsertAdapter
import app.lazy.DbUtil
import androidx.sqlite.SQLiteStatement

class AppUpdateState(@JvmField val db: RoomDatabase) : ConnectStateMachine {
   @JvmField
   val insertAdapter: DependencyInsertAdapter = DependencyInsertAdapter()

   override fun insertDependency(prerequisite: Prerequisite) {
      val block = SelectorPredicate(this, prerequisite, 0)
      DbUtil.runOnConnection(db, false, true, block)
   }

   override fun hasDependents(id: String): Boolean {
      val block = AutomationBridgeExecutor(id, 0)
      return DbUtil.runOnConnection(db, true, false, block) as Boolean
   }

   override fun isUnblocked(id: String): Boolean {
      val block = AccountRepositoryImpl(id, 0)
      return DbUtil.runOnConnection(db, true, false, block) as Boolean
   }

   @Suppress("UNCHECKED_CAST")
   override fun dependentIds(id: String): MutableList<String> {
      val block = ClickerTask(id, 0)
      return DbUtil.runOnConnection(db, true, false, block) as MutableList<String>
   }

   class DependencyInsertAdapter : EntityInsertAdapter<Prerequisite>() {
      public override fun createQuery(): String {
         // OR IGNORE skips a row that would break a table constraint instead of aborting the
         // statement.
         return "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)"
      }

      public override fun bind(statement: SQLiteStatement, entity: Prerequisite) {
         statement.bindText(1, entity.workSpecId)
         // The bind order follows the column list: the dependent work spec first, then its
         // prerequisite.
         statement.bindText(2, entity.prerequisiteId)
      }
   }
}
