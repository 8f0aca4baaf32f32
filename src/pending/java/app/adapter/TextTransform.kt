/*
 * Single-argument conversions chosen by kind, each returning text or a small derived value. They
 * cover zip entry names, regex group joining, whitespace-collapsed previews, reading a resource
 * entry as text, and quoting. The remaining kinds pass through to runtime helpers. Kind 4 produces
 * the 12-character node previews used by ItemTransform's layer summary. Instances hold only kind,
 * so reusing one is harmless.
 */
package app.adapter

import android.view.ViewParent
import app.resources.ResourceIndex
import com.garroro.app.data.explore.ExplorerScreenEntity
import org.lormerex.lormerex.runtime.api.augment.base64.Base64
import org.lormerex.lormerex.runtime.api.augment.colors.Colors
import org.lormerex.lormerex.runtime.api.augment.global.Species
import org.lormerex.lormerex.runtime.api.augment.jsox.Mathx
import org.lormerex.lormerex.runtime.api.augment.opencc.OpenCC
import org.lormerex.lormerex.runtime.api.augment.pinyin.Pinyin
import org.lormerex.lormerex.runtime.api.augment.tasks.Tasks
import org.lormerex.lormerex.runtime.api.augment.util.Util
import org.lormerex.lormerex.storage.history.HistoryCleanupWorker
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern
import java.util.zip.ZipEntry

class TextTransform(
    @JvmField val kind: Int,
    ) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> (p1 as ZipEntry).name
            1 -> {
                // The string is only type-checked. Each call returns a new counter starting at 0,
                // so no two calls share a counter.
                p1 as String
                AtomicInteger(0)
            }
            2 -> {
                // The match's pattern needs at least two groups, or groupValues throws. An
                // optional group that did not take part is "", which leaves a trailing or leading
                // space.
                val match = p1 as MatchResult
                val firstGroup = match.groupValues[1]
                val secondGroup = match.groupValues[2]
                "$firstGroup $secondGroup"
            }
            3 -> Base64.h(p1 as Array<Any?>)
            4 -> {
                // Collapses whitespace and keeps a short preview
                val text = p1 as String
                // For example, "  Save\n  file  as  it" collapses to "Save file as it", which
                // trims and shortens to "Save file as".
                val collapsed = Pattern.compile("\\s+").matcher(text).replaceAll(" ")
                collapsed.trim().take(12)
            }
            5 -> (p1 as ExplorerScreenEntity).id
            6 -> {
                val entry = p1 as ResourceIndex.Loader.Entry
                // An entry's own reader is preferred. Otherwise the entry's whole source is read
                // into memory and decoded with its charset.
                val reader = entry.reader
                if (reader != null) reader.readText() else String(entry.source.readBytes(), entry.charset)
            }
            7 -> OpenCC.o(p1)
            8 -> "'" + (p1 as String) + "'"
            9 -> Colors.m(p1 as Array<Any?>)
            10 -> Colors.t(p1 as Array<Any?>)
            11 -> Species.D(p1)
            12 -> Mathx.Companion.d(p1 as Array<Any?>)
            13 -> Pinyin.i(p1 as Array<Any?>)
            14 -> Tasks.Companion.p(p1)
            15 -> Util.v(p1)
            16 -> HistoryCleanupWorker.d(p1 as File)
            17 -> (p1 as ViewParent).parent
            else -> {
                // Only type-checks the flag, then discards it.
                p1 as Boolean
                Unit
            }
        }
    }
}
