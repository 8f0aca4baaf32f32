/*
 * Chooses one of three behaviours by kind, each using the captured string value.
 */
package app.work.db

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import com.garroro.app.data.explore.ExploreNodeInfo
import org.lormerex.lormerex.util.RhinoUtils
import org.mozilla.javascript.Context

class WorkStateLambda(
    private val value: String,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val connection = p1 as SQLiteConnection
                // SET reads the row's old state, so a row in state 1 gets stop_reason 1 and a row
                // in any other state gets -256. In both cases state becomes 5.
                val statement = connection.prepare("UPDATE workspec SET stop_reason = CASE WHEN state=1 THEN 1 ELSE -256 END, state=5 WHERE id=?")
                val changedRows: Int
                try {
                    statement.bindText(1, value)
                    statement.step()
                    // The changed-row count is read after step and before close, then returned, so
                    // the caller can tell whether the id matched a row.
                    changedRows = getTotalChangedRows(connection)
                } finally {
                    statement.close()
                }
                return changedRows
            }
            // True only for the candidate whose id equals the captured string.
            1 -> return (p1 as ExploreNodeInfo.Ranker.ScoredCandidate).id == value
            else -> return RhinoUtils.i(value, p1 as Context)
        }
    }
}
