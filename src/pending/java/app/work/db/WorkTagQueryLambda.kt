/*
 * Either lists the ids of work specs that carry the captured tag, or, for any kind other than 0,
 * passes the tag and p1 to a helper and returns its result.
 */
package app.work.db

import androidx.sqlite.SQLiteConnection
import org.lormerex.lormerex.runtime.api.augment.util.VersionCodes

class WorkTagQueryLambda(
    private val tag: String,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val connection = p1 as SQLiteConnection
                // Excludes specs in state 2, 3 or 5 and matches the tag through worktag. The list
                // is empty when nothing matches, and the statement is closed in finally.
                val statement = connection.prepare("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM worktag WHERE tag=?)")
                val ids: ArrayList<String>
                try {
                    statement.bindText(1, tag)
                    ids = ArrayList()
                    while (statement.step()) {
                        ids.add(statement.getText(0))
                    }
                } finally {
                    statement.close()
                }
                return ids
            }
            else -> return VersionCodes.Searcher.a(tag, p1 as VersionCodes.Info)
        }
    }
}
