/*
 * Puts 21 indexed one-argument functions and a fallback behind a single function type, with
 * caseIndex fixed at construction choosing the behaviour. Each call casts its untyped argument to
 * the type that case expects, so a wrong type or a null argument throws. Any index outside 0 to 20
 * returns the key of a Map.Entry.
 */
package app.style

import app.git.GitWorkspaceManager
import app.ui.screen.ExploreAssetsViewModel
import app.ui.screen.WorkspaceDeviceItem
import org.lormerex.lormerex.engine.RhinoJavaScriptEngine
import org.lormerex.lormerex.runtime.ScriptRuntime
import org.lormerex.lormerex.runtime.api.augment.colors.Color
import org.lormerex.lormerex.runtime.api.augment.colors.Colors
import org.lormerex.lormerex.runtime.api.augment.global.Species
import org.lormerex.lormerex.runtime.api.augment.jsox.Arrayx
import org.lormerex.lormerex.runtime.api.augment.jsox.Mathx
import org.lormerex.lormerex.runtime.api.augment.ocr.Ocr
import org.lormerex.lormerex.runtime.api.augment.opencc.OpenCC
import org.lormerex.lormerex.runtime.api.augment.pinyin4j.Pinyin4j
import org.lormerex.lormerex.runtime.api.augment.s13n.S13n
import org.lormerex.lormerex.runtime.api.augment.tasks.Tasks
import org.lormerex.lormerex.runtime.api.augment.util.Java
import org.lormerex.lormerex.runtime.api.augment.util.Util
import org.lormerex.lormerex.storage.history.HistoryDao_Impl

class FunctionDispatcher(val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? =
        when (caseIndex) {
            // True when the string has at least one non-whitespace char.
            0 -> (p0 as String).isNotBlank()
            // Gives two lowercase hex digits per byte, e.g. 10 gives "0a" and -1 gives "ff".
            1 -> "%02x".format(p0 as Byte)
            // E.g. scope "main", shortId "a1b2c3d" and message "init" give "[main] commit a1b2c3d:
            // init".
            2 -> (p0 as GitWorkspaceManager.CommitSummary).let { "[${it.scope}] commit ${it.shortId}: ${it.message}" }
            3 -> OpenCC.I(p0)
            4 -> S13n.j(p0 as Array<*>)
            5 -> RhinoJavaScriptEngine.c(p0 as ScriptRuntime)
            6 -> Color.g(p0 as Array<*>)
            7 -> Colors.C(p0 as Array<*>)
            8 -> Colors.E(p0 as Array<*>)
            9 -> Colors.p(p0 as Array<*>)
            10 -> Species.v(p0)
            11 -> Arrayx.k(p0 as Array<*>)
            12 -> Mathx.g(p0 as Array<*>)
            13 -> Ocr.h(p0 as Ocr.Companion.OcrMode)
            14 -> Pinyin4j.j(p0 as Array<*>)
            15 -> Tasks.t(p0)
            16 -> Java.g(p0)
            17 -> Util.l(p0 as String)
            18 -> HistoryDao_Impl.i(p0 as androidx.sqlite.SQLiteConnection)
            // Cases 19 and 20 only read one property of the cast argument.
            19 -> (p0 as ExploreAssetsViewModel.AnnotationRow).targetId
            20 -> (p0 as WorkspaceDeviceItem).name
            else -> (p0 as Map.Entry<*, *>).key
        }
}
