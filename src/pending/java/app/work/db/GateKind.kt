/*
 * Dispatches one call argument to a branch chosen by kind, casting target, extra and the argument
 * to the types that branch needs, so a mismatched type for the chosen kind throws
 * ClassCastException. Kind 0 inserts extra as a ScreenNode through target's insert adapter on the
 * connection. Kind 1 and every kind above 9 or below 0 invoke a stored callback and update state
 * around it. Kind 9 counts matching accessibility nodes, and the remaining kinds forward to
 * helpers elsewhere.
 */
package app.work.db

import android.view.accessibility.AccessibilityNodeInfo
import app.lazy.JsTextSwitcher
import app.ui.screen.ConsoleViewModel
import com.afollestad.materialdialogs.MaterialDialog
import com.garroro.app.ui.component.scrollstep.NodeLocatorBuilder
import androidx.sqlite.SQLiteConnection
import kotlin.jvm.internal.Ref
import org.lormerex.lormerex.core.ui.attribute.JsTextSwitcherAttributes
import org.lormerex.lormerex.core.ui.attribute.ViewAttributes
import org.lormerex.lormerex.runtime.ScriptRuntime
import org.lormerex.lormerex.runtime.api.augment.global.Global
import org.lormerex.lormerex.runtime.api.augment.jsox.Arrayx
import org.lormerex.lormerex.storage.history.HistoryDao_Impl
import org.lormerex.lormerex.ui.edit.EditActivity
import org.lormerex.lormerex.util.RhinoUtils
import org.mozilla.javascript.Context
import org.mozilla.javascript.Scriptable
import androidx.compose.runtime.MutableState

/**
 * Callback switched on kind that carries two captured values, target and extra, next to the call
 * argument.
 */
class GateKind(@JvmField val target: Any?, @JvmField val extra: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
   /**
    * The function-type and MutableState casts are unchecked because of erasure, so only the outer
    * type is verified at runtime.
    */
   @Suppress("UNCHECKED_CAST")
   override fun invoke(arg: Any?): Any? {
      return when (kind) {
         0 -> {
            val connection = arg as SQLiteConnection
            (target as AdbMessage)
               .insertAdapter
               .insert(connection, extra as ScreenNode)
            Unit
         }
         1 -> {
            val list = arg as List<*>
            (target as Function1<Any?, Any?>).invoke(list)
            (extra as MutableState<Boolean>).value = false
            Unit
         }
         2 -> JsTextSwitcherAttributes.h1(extra as JsTextSwitcher, arg as String, target as JsTextSwitcherAttributes)
         3 -> ViewAttributes.A0(target as Function1<String, Unit>, extra as ViewAttributes, arg as String)
         4 -> Global.Companion.p(target as ScriptRuntime, extra, arg as Array<Any?>)
         5 -> Arrayx.Proto.j(target as ScriptRuntime, extra as Scriptable, arg as Array<Any?>)
         6 -> HistoryDao_Impl.s(target as String, extra as MutableList<*>, arg as SQLiteConnection)
         7 -> EditActivity.x(target as EditActivity, extra as MaterialDialog, arg as String)
         8 -> RhinoUtils.z(target as Scriptable, extra as String, arg as Context)
         9 -> {
            val node = arg as AccessibilityNodeInfo
            val text = NodeLocatorBuilder.getTrimmedText(node)
            // Counts nodes whose trimmed text equals target exactly. Three matching nodes raise
            // the count by three. Comparison is case-sensitive.
            if (text == target as String) {
               (extra as Ref.IntRef).element++
            }

            Unit
         }
         else -> {
            val name = arg as String
            (target as ConsoleViewModel).clearMessage()
            (extra as Function1<Any?, Any?>).invoke(name)
            Unit
         }
      }
   }
}
