/*
 * Stores and reads key/long pairs in the Preference table of a Room database. A write runs a
 * PreferenceInserter block through DbUtil.runOnConnection, and a read runs an
 * ActivityClassSupplier block whose result is cast to Long?. The nested adapter supplies the
 * insert SQL and its bindings.
 */
package app.work.db

import androidx.room.RoomDatabase
import androidx.room.EntityInsertAdapter
import app.lazy.DbUtil
import androidx.sqlite.SQLiteStatement
import net.constraints.PreferenceInserter

class AdbConnectException(@JvmField val db: RoomDatabase) : ContextGuard {
    @JvmField
    val controller = controller()

    override fun setPreference(preference: AdbConnectPort) {
        val block = PreferenceInserter(this, preference, 1)
        DbUtil.runOnConnection(db, false, true, block)
    }

    override fun getPreference(key: String): Long? {
        val block = ActivityClassSupplier(key, 0)
        return DbUtil.runOnConnection(db, true, false, block) as Long?
    }

    class controller : EntityInsertAdapter<AdbConnectPort>() {
        public override fun createQuery(): String {
            // OR REPLACE makes writing an existing key overwrite its stored value instead of
            // failing on a conflict.
            return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)"
        }

        public override fun bind(statement: SQLiteStatement, entity: AdbConnectPort) {
            statement.bindText(1, entity.key)
            // Parameter order matches the column list: key first, then long_value.
            statement.bindLong(2, entity.value)
        }
    }
}
