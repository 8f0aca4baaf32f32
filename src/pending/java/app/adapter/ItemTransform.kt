/*
 * Stateless single-argument mappings chosen by kind: predicates over strings and entities,
 * byte-to-hex formatting, field accessors, and calls passed through to runtime and UI helpers.
 * Branch 5 is the only multi-step one. It builds a one-line summary of an exploration layer by
 * chaining NodeMapper(3), TextTransform(4) and FilterTransform(7) over the layer's nodes. No
 * instance keeps state between calls, so one instance can be reused for every element of a
 * collection.
 */
package app.adapter

import android.view.MenuItem
import android.view.ViewParent
import app.common.ConcatHelper
import app.mapping.NodeMapper
import app.panel.PanelState
import app.support.WrapHelper
import app.tools.ToolRegistry
import com.garroro.app.data.explore.ExploreLayerReport
import com.garroro.app.data.explore.ExplorerScreenEntity
import com.garroro.app.domain.model.Script
import com.garroro.app.engine.IsolatedAutomationHost
import org.lormerex.lormerex.core.ui.attribute.ViewAttributes
import org.lormerex.lormerex.runtime.api.augment.app.App
import org.lormerex.lormerex.runtime.api.augment.lormerex.Lormerex
import org.lormerex.lormerex.runtime.api.augment.colors.Colors
import org.lormerex.lormerex.runtime.api.augment.global.Global
import org.lormerex.lormerex.runtime.api.augment.global.Species
import org.lormerex.lormerex.runtime.api.augment.jsox.Numberx
import org.lormerex.lormerex.runtime.api.augment.opencc.OpenCC
import org.lormerex.lormerex.runtime.api.augment.tasks.Tasks
import org.lormerex.lormerex.runtime.api.augment.util.Util
import org.lormerex.lormerex.theme.app.ColorSelectBaseActivity
import org.lormerex.lormerex.theme.app.PaletteHistoryDao_Impl
import org.lormerex.lormerex.timing.TimedTaskManager
import org.lormerex.lormerex.ui.doc.DocumentationFragment

class ItemTransform(
    @JvmField val kind: Int,
    ) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // The suffix check is case-sensitive, so "META-INF/CERT.RSA" matches and
            // "META-INF/cert.rsa" does not. Only the prefix is checked, so files in subfolders
            // such as "META-INF/a/B.EC" also match.
            0 -> {
                // Signature block files inside META-INF
                val name = p1 as String
                name.startsWith("META-INF/") &&
                    (name.endsWith(".RSA") || name.endsWith(".DSA") || name.endsWith(".EC"))
            }
            // Whitespace-only strings such as " " count as non-empty here.
            1 -> (p1 as String).isNotEmpty()
            // Formatting a Byte with %02x treats it as unsigned: 10 gives "0a" and -1 gives "ff".
            2 -> "%02x".format(p1 as Byte)
            3 -> Lormerex.Companion.j(p1 as Array<Any?>)
            4 -> (p1 as Script).name
            5 -> {
                val layer = p1 as ExploreLayerReport.Layer
                // A null package name is replaced by a fixed label, and a null type is shown as
                // "?".
                val packageName = layer.packageName ?: "\u672a\u77e5\u5305"
                val type = layer.type?.toString() ?: "?"
                // Nodes that map to null are dropped, and each remaining text is shortened to a
                // 12-character preview before filtering. Duplicates are removed after shortening,
                // so two texts that differ only beyond 12 characters count once. At most four
                // previews are joined with commas and no spaces.
                val nodeTexts = layer.nodes.asSequence()
                    .mapNotNull(NodeMapper(3))
                    .map(TextTransform(4))
                    .filter(FilterTransform(7) as (Any?) -> Boolean)
                    .distinct()
                    .take(4)
                    .joinToString(",")
                // With no usable texts the result is just "pkg(type=2)". Otherwise the same prefix
                // is followed by a separator and the joined previews.
                if (nodeTexts.isEmpty()) {
                    ConcatHelper.concat(packageName, "(type=", type, ")")
                } else {
                    packageName + "(type=" + type + ")\uff1a" + nodeTexts
                }
            }
            // isLetterOrDigit accepts Unicode letters, so "--" and "   " give false while "a-"
            // gives true.
            6 -> (p1 as String).any { it.isLetterOrDigit() }
            // Keeps every entity whose category is not this one fixed label; any other value
            // passes.
            7 -> (p1 as ExplorerScreenEntity).category != "\u654f\u611f\u9875\uff08\u4ec5\u5b58\u7ed3\u6784\uff09"
            8 -> IsolatedAutomationHost.parseLine(p1 as String?)
            9 -> OpenCC.D(p1)
            10 -> (p1 as ToolRegistry.Entry).name
            11 -> ViewAttributes.H(p1 as String?)
            12 -> App.Companion.B(p1)
            13 -> Colors.g0(p1 as Array<Any?>)
            14 -> Colors.i0(p1 as Array<Any?>)
            15 -> Global.Companion.V(p1 as Array<Any?>)
            16 -> Global.Companion.K(p1 as Array<Any?>)
            17 -> Species.q(p1)
            18 -> Numberx.Companion.f(p1 as Array<Any?>)
            19 -> Tasks.Companion.h(p1)
            20 -> Util.i(p1)
            21 -> ColorSelectBaseActivity.q(p1 as MenuItem)
            22 -> PaletteHistoryDao_Impl.b(p1 as androidx.sqlite.SQLiteConnection)
            23 -> TimedTaskManager.d(p1 as Throwable)
            24 -> DocumentationFragment.c(p1 as Int?)
            25 -> {
                // The cast only checks the type and throws ClassCastException on a mismatch. The
                // value itself is discarded.
                p1 as o0.c_2
                Unit
            }
            26 -> WrapHelper.wrap(p1 as Int?, ".child(", ")")
            // Returns null when the view parent has no parent above it.
            27 -> (p1 as ViewParent).parent
            else -> (p1 as PanelState.Item).value
        }
    }
}
