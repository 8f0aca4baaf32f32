/*
 * Holds a single-argument function object that picks one of twenty behaviours by the kind given at
 * construction and applies it to the call argument alone. Branches 0, 1 and 4 compute their result
 * inline: a script-file test, sanitised text and a formatted log line. The other branches cast
 * value where needed and pass it to a static helper. The value's real type must match the cast of
 * the chosen kind, or a ClassCastException is thrown.
 */
package app.license

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.log.LogBuffer
import app.text.TextSanitizer
import org.lormerex.lormerex.core.storage.LocalStorage
import org.lormerex.lormerex.project.FuzzyDeserializer
import org.lormerex.lormerex.rhino.extension.ArrayExtensions
import org.lormerex.lormerex.runtime.api.augment.colors.Colors
import org.lormerex.lormerex.runtime.api.augment.global.Species
import org.lormerex.lormerex.runtime.api.augment.opencc.OpenCC
import org.lormerex.lormerex.runtime.api.augment.pinyin4j.Pinyin4j
import org.lormerex.lormerex.runtime.api.augment.s13n.S13n
import org.lormerex.lormerex.runtime.api.augment.selector.Selector
import org.lormerex.lormerex.runtime.api.augment.storages.StorageNativeObject
import org.lormerex.lormerex.runtime.api.augment.tasks.Tasks
import org.lormerex.lormerex.runtime.api.augment.util.Java
import org.lormerex.lormerex.runtime.api.augment.util.Util
import org.lormerex.lormerex.runtime.api.augment.util.VersionCodes
import org.lormerex.lormerex.storage.history.HistoryDao_Impl
import org.lormerex.lormerex.timing.TimedTaskManager
import java.io.File

/**
 * 按 kind 分派的单参数 lambda。
 */
class CleanupHelper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            // isFile rejects directories and missing paths, and the extension check ignores case.
            // So "a.JS" passes, "a.js.bak" fails because its extension is "bak", and a directory
            // named "x.js" fails.
            val file = value as File
            file.isFile && file.extension.equals("js", ignoreCase = true)
        }
        1 -> {
            val text = value as String
            // clean gets an empty string first and the text second, and only its output reaches
            // sanitize.
            TextSanitizer.sanitize(TextSanitizer.cleaner.clean("", text))
        }
        2 -> FuzzyDeserializer.a(value as D7.s_2)
        3 -> ArrayExtensions.b(value)
        4 -> {
            // Fields are joined by single spaces after a bracketed level: level W, time 5 and
            // message x give "[W] 5 x".
            val entry = value as LogBuffer.Entry
            "[${entry.level}] ${entry.time} ${entry.message}"
        }
        5 -> OpenCC.H(value as Array<Any?>)
        6 -> S13n.k(value as Array<Any?>)
        // Kinds 7, 12, 13, 14 and 16 pass value on uncast, so no ClassCastException can come from
        // this layer for them.
        7 -> Selector.g(value)
        8 -> {
            // Called only for its effect on the semantics receiver, so the branch returns Unit
            // explicitly.
            N0.x_2.d(value as SemanticsPropertyReceiver, "\u6dfb\u52a0\u9644\u4ef6")
            Unit
        }
        9 -> StorageNativeObject.Getter.l(value as LocalStorage)
        10 -> Colors.b0(value as Array<Any?>)
        11 -> Colors.d0(value as Array<Any?>)
        12 -> Species.s(value)
        13 -> Pinyin4j.h(value)
        14 -> Tasks.Companion.g(value)
        15 -> Java.h(value as Array<Any?>)
        16 -> Util.E(value)
        17 -> VersionCodes.Info.b(value as k9.e_2)
        // Kind 18 needs a SQLiteConnection. Every kind above 18 or below 0 falls to the else
        // branch, which needs a Throwable.
        18 -> HistoryDao_Impl.u(value as androidx.sqlite.SQLiteConnection)
        else -> TimedTaskManager.b(value as Throwable)
    }
}
