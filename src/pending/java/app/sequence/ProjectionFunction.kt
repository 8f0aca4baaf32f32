/*
 * Wraps a single-argument function whose case index is fixed at construction. invoke casts the
 * untyped argument to the type the chosen case expects, and a wrong type throws
 * ClassCastException. Case 0 checks that a template's IR parses. Case 1 builds a pipe-separated
 * key from a path step. Case 2 tests whether a UI node has visible bounds and some readable text.
 * Case 18 returns a toolbar slot's id. The remaining cases hand the argument to helper functions.
 */
package app.sequence

import android.webkit.WebView
import app.crawl.UiNode
import app.overlay.ToolbarSlot
import com.garroro.app.data.explore.ExplorePaths.PathStep
import com.garroro.app.service.scriptprocess.AutomationBridgeExecutor
import java.io.File
import org.lormerex.lormerex.runtime.api.augment.colors.Colors
import org.lormerex.lormerex.runtime.api.augment.global.Species
import org.lormerex.lormerex.runtime.api.augment.images.Images
import org.lormerex.lormerex.runtime.api.augment.jsox.Mathx
import org.lormerex.lormerex.runtime.api.augment.jsox.Numberx
import org.lormerex.lormerex.runtime.api.augment.opencc.OpenCC
import org.lormerex.lormerex.runtime.api.augment.tasks.Tasks
import org.lormerex.lormerex.runtime.api.augment.util.Util
import org.lormerex.lormerex.storage.history.HistoryCleanupWorker
import org.lormerex.lormerex.storage.history.HistoryDao_Impl
import org.lormerex.lormerex.theme.app.ColorLibrariesActivity
import org.lormerex.lormerex.theme.app.ColorSelectBaseActivity
import org.lormerex.lormerex.ui.explorer.ExplorerView
import org.lormerex.lormerex.ui.settings.ReleaseHistoryAdapter

/** Single-argument function whose behaviour is selected by [caseIndex]. */
class ProjectionFunction(val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            // Returns a Boolean, boxed as Any?, that is true when SequenceIrCodec.parse returns a
            // non-null result.
            0 -> (p1 as StepTemplate).irJson.let { SequenceIrCodec.parse(it) != null }
            // Null kind or value becomes an empty string, so the key always has three fields. For
            // example, actionType "tap", kind null and value "5" produce "tap||5".
            1 -> (p1 as PathStep).let { "${it.actionType}|${it.kind ?: ""}|${it.value ?: ""}" }
            // Because && short-circuits, isEmpty is read only when bounds is non-null. The node is
            // accepted if any one of text, desc or label is non-null and not blank.
            2 -> (p1 as UiNode).let { it.bounds != null && !it.bounds.isEmpty
                && listOf(it.text, it.desc, it.label).any { !it.isNullOrBlank() } }
            3 -> {
                // Requires a String argument and returns a new Binding constructed with null.
                p1 as String
                AutomationBridgeExecutor.Binding(null)
            }
            // Cases 4, 7, 11 and 12 pass the argument on uncast. The other helper cases cast it
            // first, to an Array, File, SQLiteConnection, preset library, List or String.
            4 -> OpenCC.G(p1)
            5 -> Colors.k0(p1 as Array<Any?>)
            6 -> Colors.h(p1 as Array<Any?>)
            7 -> Species.o(p1)
            8 -> Images.Companion.L(p1 as Array<Any?>)
            9 -> Mathx.Companion.h(p1 as Array<Any?>)
            10 -> Numberx.Companion.j(p1 as Array<Any?>)
            11 -> Tasks.Companion.u(p1)
            12 -> Util.u(p1)
            13 -> HistoryCleanupWorker.c(p1 as File)
            14 -> HistoryDao_Impl.d(p1 as androidx.sqlite.SQLiteConnection)
            15 -> ColorSelectBaseActivity.o(p1 as ColorLibrariesActivity.Companion.PresetColorLibrary)
            16 -> ExplorerView.ExplorerItemViewHolder.y(p1 as List<*>)
            17 -> ReleaseHistoryAdapter.d(p1 as String)
            18 -> (p1 as ToolbarSlot).id
            else -> {
                // Any index outside 0 to 18, including a negative one, lands here. The argument
                // must then be a WebView, and the result is Unit.
                p1 as WebView
                Unit
            }
        }
    }
}
