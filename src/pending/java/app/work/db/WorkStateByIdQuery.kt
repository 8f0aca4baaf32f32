/*
 * In mode 0, reads one work spec's state by the bound id and maps the stored integer through
 * WorkTypeConverters. In every other mode, passes the held id and a Rhino Context to
 * RhinoUtils.runWithContext and returns its result.
 */
package app.work.db

import androidx.sqlite.SQLiteConnection
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkTypeConverters
import org.lormerex.lormerex.util.RhinoUtils
import org.mozilla.javascript.Context

// Mode 0 reads the state of the work spec with the given id (null if absent); other modes pass the id to RhinoUtils.
class WorkStateByIdQuery(
    val id: String,
    val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (mode) {
            0 -> {
                val connection = o as SQLiteConnection
                val _sql = "SELECT state FROM workspec WHERE id=?"
                val _stmt = connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, id)
                    val _result: WorkInfo.State?
                    if (_stmt.step()) {
                        val _tmp: Int?
                        if (_stmt.isNull(0)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getLong(0).toInt()
                        }
                        if (_tmp == null) {
                            _result = null
                        } else {
                            _result = WorkTypeConverters.intToState(_tmp)
                        }
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    // Closed in finally on both the found and the not-found paths.
                    _stmt.close()
                }
            }
            else -> return RhinoUtils.runWithContext(id, o as Context)
        }
    }

}
