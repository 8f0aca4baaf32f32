/*
 * Acts as one of many single-argument functions, picking the branch by the integer kind fixed when
 * the mapper is built. Each branch casts its argument to the type that branch expects and then
 * reads a field, formats the value, runs a database update or delegates to another component. A
 * mapper holds no state besides kind, so one instance can be reused; a value of the wrong type
 * makes the cast throw.
 */
package app.crawl

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import app.catalog.Catalog
import app.flow.FlowRun
import app.format.Formats
import app.script.ScriptIndex
import app.task.TaskState
import com.garroro.app.data.explore.TurnParser
import org.lormerex.lormerex.core.accessibility.NodeInfo
import org.lormerex.lormerex.runtime.api.augment.app.App
import org.lormerex.lormerex.runtime.api.augment.colors.Colors
import org.lormerex.lormerex.runtime.api.augment.global.Species
import org.lormerex.lormerex.runtime.api.augment.jsox.Mathx
import org.lormerex.lormerex.runtime.api.augment.notice.Notice
import org.lormerex.lormerex.runtime.api.augment.opencc.OpenCC
import org.lormerex.lormerex.runtime.api.augment.pinyin.Pinyin
import org.lormerex.lormerex.runtime.api.augment.util.Inspect
import org.lormerex.lormerex.runtime.api.augment.util.Util
import org.lormerex.lormerex.timing.TimedTaskManager
import org.lormerex.lormerex.ui.floating.layoutinspector.LayoutBoundsView
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/** A single-argument function whose behaviour is selected by [kind]. */
class ValueMapper(val kind: Int) : (Any?) -> Any? {

    /**
     * The array casts in several branches cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> (value as ExploreLog.Entry).key
        // For a Byte, the formatter treats negative values as unsigned, so -1 gives "ff" and 10
        // gives "0a".
        1 -> "%02x".format(value as Byte)
        2 -> {
            val connection = value as SQLiteConnection
            // Rows whose state is 2, 3 or 5 are left unchanged.
            val statement = connection.prepare("UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)")
            try {
                statement.step()
                // The branch's result is the number of rows the update changed.
                getTotalChangedRows(connection)
            } finally {
                // The statement is closed even if step throws, so it is always released.
                statement.close()
            }
        }
        3 -> {
            val file = value as File
            // This is true only for existing regular files with a js extension in any case; for
            // example, "a.JS" gives true and a directory gives false.
            file.isFile && file.extension.equals("js", ignoreCase = true)
        }
        4 -> {
            value as Boolean
            Unit
        }
        5 -> {
            value as String
            AtomicInteger()
        }
        6 -> TurnParser.shorten(40, value as String)
        7 -> {
            val rounds = value as Int
            // zero rounds means no limit
            if (rounds == 0) "\u221e" else "$rounds \u8f6e"
        }
        8 -> Formats.describe((value as Catalog.Section.Entry).value)
        9 -> Notice.c(value)
        10 -> OpenCC.p(value)
        11 -> (value as ScriptIndex.Item).name
        12 -> App.Companion.ShellAction.e(value as String)
        13 -> Colors.k(value as Array<Any?>)
        14 -> Colors.O(value)
        15 -> Species.h(value)
        16 -> Species.m(value)
        17 -> Mathx.x(value as Array<Any?>)
        18 -> Pinyin.p(value as Array<Any?>)
        19 -> Inspect.o(value as Array<Any?>)
        20 -> Util.F(value)
        21 -> Util.g(value)
        22 -> TimedTaskManager.p(value as Throwable)
        23 -> LayoutBoundsView.a(value as NodeInfo)
        24 -> (value as TaskState).title
        // For example, a step with index 4 gives "step-4".
        25 -> "step-" + (value as FlowRun.Step).index
        else -> (value as Throwable).cause
    }
}
