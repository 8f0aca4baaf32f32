/*
 * Keeps two untyped values and a mode. Mode 0 treats the values as a WorkInfo.State and a work
 * spec id, writes the state code to that row and returns the changed-row count.
 */
package app.work.db

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkTypeConverters
import org.lormerex.lormerex.core.ui.attribute.JsTextSwitcherAttributes
import org.lormerex.lormerex.runtime.api.augment.jsox.Arrayx
import org.mozilla.javascript.Context

// Mode 0 updates the state of a work spec; modes 1 and 2 forward the two held values to script helpers.
class WorkStateUpdater(
    val state: Any?,
    val id: Any?,
    val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (mode) {
            0 -> {
                // Both fields are Any?, so mode 0 casts them, and a value of another type throws
                // ClassCastException before any SQL runs.
                val state = this.state as WorkInfo.State
                val id = this.id as String
                val connection = o as SQLiteConnection
                val _sql = "UPDATE workspec SET state=? WHERE id=?"
                val _stmt = connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    // The enum becomes its stored integer code through WorkTypeConverters and is
                    // widened to Long for bindLong.
                    _stmt.bindLong(_argIndex, WorkTypeConverters.stateToInt(state).toLong())
                    _argIndex = 2
                    _stmt.bindText(_argIndex, id)
                    _stmt.step()
                    // The count is 0 when no row has this id.
                    return getTotalChangedRows(connection)
                } finally {
                    _stmt.close()
                }
            }
            1 -> {
                val s = o as String
                return JsTextSwitcherAttributes.applyText(state as D7.r_2, s, id as JsTextSwitcherAttributes)
            }
            else -> {
                val context = o as Context
                // Any mode other than 0 and 1 lands here and passes both held values unchanged,
                // together with the Rhino Context.
                return Arrayx.callWithContext(state, id, context)
            }
        }
    }

}
