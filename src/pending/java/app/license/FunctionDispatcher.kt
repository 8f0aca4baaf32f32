/*
 * Maps a numeric lambdaId, fixed at construction, to one single-argument function, so that one
 * class can stand in for many lambdas. Each invoke casts arg to the type its branch expects, so a
 * mismatched argument throws ClassCastException.
 */
package app.license

import app.style.containsInjection
import app.ui.screen.ExploreAssetsViewModel
import app.ui.screen.ExploreMapViewModel
import com.afollestad.materialdialogs.MaterialDialog
import java.io.File
import org.lormerex.lormerex.core.plugin.center.PluginInfoDialogManager
import org.lormerex.lormerex.engine.RhinoJavaScriptEngine
import org.lormerex.lormerex.rhino.extension.ArrayExtensions
import org.lormerex.lormerex.runtime.ScriptRuntime
import org.lormerex.lormerex.runtime.api.augment.colors.Colors
import org.lormerex.lormerex.runtime.api.augment.global.Species
import org.lormerex.lormerex.runtime.api.augment.jsox.Mathx
import org.lormerex.lormerex.runtime.api.augment.opencc.OpenCC
import org.lormerex.lormerex.runtime.api.augment.pinyin4j.Pinyin4j
import org.lormerex.lormerex.runtime.api.augment.s13n.S13n
import org.lormerex.lormerex.runtime.api.augment.tasks.Tasks
import org.lormerex.lormerex.runtime.api.augment.util.Java
import org.lormerex.lormerex.runtime.api.augment.util.Util
import org.lormerex.lormerex.runtime.api.augment.util.VersionCodes
import org.lormerex.lormerex.storage.history.HistoryDao_Impl

/**
 * Dispatcher that routes target lambda invocations to their real implementations.
 */
class FunctionDispatcher(private val lambdaId: Int) : (Any?) -> Any? {
    override operator fun invoke(arg: Any?): Any? {
        // Branches 0, 1, 3, 4 and 19 compute inline, and 2 and 5 through 18 forward arg to the
        // named class methods. Every id outside 0–19, negative ids included, reads the id of a
        // SourceRow.
        val result: Any? = when (lambdaId) {
            // This is the same test as the filter in listJavaScriptFilesUnderScriptsRoot: a
            // regular file whose extension is js, in any case.
            0 -> run { val file = arg as File; file.isFile && file.extension.equals("js", ignoreCase = true) }
            1 -> run { val profileJson = arg as String; profileJson.containsInjection() }
            2 -> ArrayExtensions.a(arg)
            3 -> run { val throwable = arg as Throwable; throwable.cause }
            4 -> run { val str = arg as String; str.isNotEmpty() }
            5 -> OpenCC.n(arg)
            6 -> S13n.i(arg as Array<Any?>)
            7 -> PluginInfoDialogManager.b(arg as MaterialDialog)
            8 -> RhinoJavaScriptEngine.d(arg as ScriptRuntime)
            9 -> Colors.W(arg as Array<Any?>)
            10 -> Colors.a0(arg)
            11 -> Species.g(arg)
            12 -> Mathx.e(arg as Array<Any?>)
            13 -> Pinyin4j.i(arg as Array<Any?>)
            14 -> Tasks.y(arg)
            15 -> Java.k(arg as Array<Any?>)
            16 -> Util.n(arg)
            17 -> VersionCodes.Info.a(arg as k9.e_2)
            18 -> HistoryDao_Impl.q(arg as androidx.sqlite.SQLiteConnection)
            // Example: targetType CONTROL with targetId slot:3 gives true, while control or Slot:3
            // gives false, because both comparisons are case-sensitive.
            19 -> run { val ann = arg as ExploreAssetsViewModel.AnnotationRow; ann.targetType == "CONTROL" && ann.targetId.startsWith("slot:") }
            else -> run { val source = arg as ExploreMapViewModel.SourceRow; source.id }
        }
        return result
    }
}
