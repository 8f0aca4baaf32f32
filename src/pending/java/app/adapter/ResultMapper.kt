/*
 * Adapts many unrelated single-argument conversions to one Function1 type, choosing the conversion
 * by the integer kind fixed at construction. Each branch casts its argument to the type that
 * branch expects, so a value of another type throws ClassCastException. Any kind not listed falls
 * through to reading a ChatFilesBrowser.NamedItem name.
 */
package app.adapter

import agent.memory.SkillSessionOverrides
import agent.tools.ChatFilesBrowser
import androidx.sqlite.SQLiteConnection
import app.crawl.UiNode
import app.httpproxy.StreamHandles
import app.overlay.ToolbarSlot
import app.ui.devicemgmt.DetailField
import com.garroro.app.data.explore.CapabilityText
import org.lormerex.lormerex.runtime.api.augment.colors.Colors
import org.lormerex.lormerex.runtime.api.augment.global.Global
import org.lormerex.lormerex.runtime.api.augment.global.Legacy
import org.lormerex.lormerex.runtime.api.augment.global.Species
import org.lormerex.lormerex.runtime.api.augment.images.Images
import org.lormerex.lormerex.runtime.api.augment.jsox.Mathx
import org.lormerex.lormerex.runtime.api.augment.jsox.Numberx
import org.lormerex.lormerex.runtime.api.augment.opencc.OpenCC
import org.lormerex.lormerex.runtime.api.augment.pinyin.Pinyin
import org.lormerex.lormerex.runtime.api.augment.storages.Storages
import org.lormerex.lormerex.runtime.api.augment.tasks.Tasks
import org.lormerex.lormerex.runtime.api.augment.util.Util
import org.lormerex.lormerex.storage.history.HistoryCleanupWorker
import java.io.File

/**
 * Values other than the constants 0 through 23 take the final else branch.
 */
class ResultMapper(val kind: Int) : Function1<Any, Any?> {

    companion object {
        private const val KIND_BYTE_TO_HEX = 0
        private const val KIND_READ_TEXT = 1
        private const val KIND_CONTENT_URI_TRIGGER_COUNT = 2
        private const val KIND_ELLIPSIS_HEAD = 3
        private const val KIND_KEY = 4
        private const val KIND_TRIM = 5
        private const val KIND_FLUSH_ENTRY = 6
        private const val KIND_OPENCC = 7
        private const val KIND_SKILL_ID = 8
        private const val KIND_LABEL_COPYVALUE = 9
        private const val KIND_STORAGES = 10
        private const val KIND_COLORS = 11
        private const val KIND_COLORS_ARGS = 12
        private const val KIND_GLOBAL = 13
        private const val KIND_LEGACY = 14
        private const val KIND_SPECIES = 15
        private const val KIND_IMAGES = 16
        private const val KIND_MATHX = 17
        private const val KIND_NUMBERX = 18
        private const val KIND_PINYIN = 19
        private const val KIND_TASKS = 20
        private const val KIND_UTIL = 21
        private const val KIND_HISTORY_CLEANUP = 22
        private const val KIND_LABEL = 23
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any): Any? {
        when (kind) {
            // Formats one byte as two lowercase hex digits; a negative byte such as -16 prints as
            // "f0".
            KIND_BYTE_TO_HEX -> return "%02x".format(*arrayOf<Any>(p1 as Byte))
            // Uses text unless it is blank, then desc unless it is blank, and returns null when
            // both are null or blank.
            KIND_READ_TEXT -> { val n = p1 as UiNode; return n.text?.takeUnless { it.isBlank() } ?: n.desc?.takeUnless { it.isBlank() } }
            // Counts workspec rows that have a non-empty content_uri_triggers column and a state
            // outside the listed values. A query with no row gives 0, and the statement is closed
            // even if stepping throws. The Long is narrowed to Int.
            KIND_CONTENT_URI_TRIGGER_COUNT -> { val connection = p1 as SQLiteConnection; val statement = connection.prepare("Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)"); try { return if (statement.step()) statement.getLong(0).toInt() else 0 } finally { statement.close() } }
            // Returns null for a blank description or one starting with the fixed prefix.
            // Otherwise it takes the first non-blank clause split on the ideographic full stop,
            // full-width or ASCII semicolons, or newlines, collapses whitespace and caps the
            // result at 60 characters; a 75-character clause becomes its first 59 characters plus
            // "…".
            KIND_ELLIPSIS_HEAD -> { val c = p1 as CapabilityText.CardInput; val text = c.description.replace(Regex("\\s+"), " ").trim(); if (text.isBlank() || text.startsWith("扫描生成的可复用路径技能")) return null; val head = c.description.split('。', '；', ';', '\n').firstOrNull { it.isNotBlank() }?.replace(Regex("\\s+"), " ")?.trim() ?: return null; return if (head.length > 60) head.take(59) + "…" else head }
            // Null text or desc become empty strings, while null bounds throw. Example: bounds
            // 0,0,100,50 with text "OK" and no desc gives "0,0,100,50|OK|".
            KIND_KEY -> { val n = p1 as UiNode; val b = n.bounds!!; val text = n.text ?: ""; val desc = n.desc ?: ""; return "${b.left},${b.top},${b.right},${b.bottom}|${text}|${desc}" }
            KIND_TRIM -> { val t = p1 as String; return t.trim() }
            // Flushes the writer when present, otherwise the stream directly; the result is always
            // Unit.
            KIND_FLUSH_ENTRY -> { val entry = p1 as StreamHandles.StreamEntry.WriterEntry; val writer = entry.writer; if (writer != null) { writer.flush() } else { entry.stream.flush() } ; return Unit }
            // The mapValue kinds pass the argument as it is, while the applyArgs kinds below
            // require an Array<Any?> and throw on anything else.
            KIND_OPENCC -> return OpenCC.mapValue(p1)
            KIND_SKILL_ID -> { val skill = p1 as SkillSessionOverrides.Skill; return skill.id }
            KIND_LABEL_COPYVALUE -> { val field = p1 as DetailField; return "${field.label}: ${field.copyValue}" }
            KIND_STORAGES -> return Storages.mapValue(p1)
            KIND_COLORS -> return Colors.mapValue(p1)
            KIND_COLORS_ARGS -> return Colors.applyArgs(p1 as Array<Any?>)
            KIND_GLOBAL -> return Global.mapValue(p1)
            KIND_LEGACY -> return Legacy.applyArgs(p1 as Array<Any?>)
            KIND_SPECIES -> return Species.mapValue(p1)
            KIND_IMAGES -> return Images.applyArgs(p1 as Array<Any?>)
            KIND_MATHX -> return Mathx.applyArgs(p1 as Array<Any?>)
            KIND_NUMBERX -> return Numberx.applyArgs(p1 as Array<Any?>)
            KIND_PINYIN -> return Pinyin.mapValue(p1)
            KIND_TASKS -> return Tasks.mapValue(p1)
            KIND_UTIL -> return Util.mapValue(p1)
            KIND_HISTORY_CLEANUP -> return HistoryCleanupWorker.mapFile(p1 as File)
            KIND_LABEL -> { val slot = p1 as ToolbarSlot; return slot.label }
            else -> { val item = p1 as ChatFilesBrowser.NamedItem; return item.name }
        }
    }
}
