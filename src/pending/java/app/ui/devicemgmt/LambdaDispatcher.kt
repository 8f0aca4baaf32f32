/*
 * Packs many different callbacks into one Function1 type. Each instance holds a receiver, a
 * captured argument and a selector. On invocation it casts those two values and the call argument
 * to the types that selector expects, then forwards them to one fixed call. Callers must pair each
 * kind with matching target and arg types, or the casts in invoke throw ClassCastException.
 */
package app.ui.devicemgmt

import android.graphics.Canvas
import android.view.Window
import androidx.compose.runtime.MutableState
import model.CommandTarget
import org.lormerex.lormerex.core.ui.attribute.JsTextSwitcherAttributes
import org.lormerex.lormerex.core.ui.attribute.ViewAttributes
import org.lormerex.lormerex.runtime.ScriptRuntime
import org.lormerex.lormerex.runtime.api.augment.automator.RootAutomatorNativeObject
import org.lormerex.lormerex.runtime.api.augment.dialogs.Dialogs
import org.lormerex.lormerex.runtime.api.augment.jsox.Arrayx
import org.lormerex.lormerex.runtime.api.augment.ui.UI
import org.lormerex.lormerex.runtime.api.augment.ui.UIWidget
import org.lormerex.lormerex.storage.history.HistoryDao_Impl
import org.mozilla.javascript.BaseFunction
import org.mozilla.javascript.Context
import org.mozilla.javascript.Scriptable

// Shared one-argument function whose behaviour is selected by [kind].
class LambdaDispatcher(
    val target: Any?,
    val arg: Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Kinds 0 to 9 each have fixed casts. Any other value, negatives included, falls to the
        // else branch.
        when (this.kind) {
            // Treats target as a two-argument callback taking the captured arg first and the
            // incoming string second. It returns Unit because the callback yields nothing.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (this.target as Function2<CommandTarget, String, Unit>).invoke(this.arg as CommandTarget, p1 as String)
                return Unit
            }

            1 -> {
                return JsTextSwitcherAttributes.c2(
                    this.arg as D7.r_2,
                    p1 as String,
                    this.target as JsTextSwitcherAttributes
                )
            }

            2 -> {
                return ViewAttributes.Q0(this.target as ViewAttributes, this.arg as String, p1 as String)
            }

            3 -> {
                return RootAutomatorNativeObject.l0(
                    this.target as RootAutomatorNativeObject,
                    this.arg as BaseFunction,
                    p1 as Context
                )
            }

            4 -> {
                return Dialogs.Companion.Q(
                    this.target as Window,
                    this.arg as kotlin.jvm.internal.z_2,
                    p1 as Array<Any?>
                )
            }

            5 -> {
                return Arrayx.Proto.l(this.target as ScriptRuntime, this.arg as Scriptable, p1 as Array<Any?>)
            }

            6 -> {
                return UI.Companion.S(this.target as ScriptRuntime, this.arg as BaseFunction, p1 as Array<Any?>)
            }

            7 -> {
                // Unlike most kinds, arg is forwarded first here and target second.
                return UIWidget.k(this.arg as Context, this.target as Scriptable, p1 as Array<Any?>)
            }

            8 -> {
                return HistoryDao_Impl.x(this.target as String, this.arg as List<*>, p1 as androidx.sqlite.SQLiteConnection)
            }

            // The order is reversed from kind 0: the incoming Canvas goes first and the captured
            // list second.
            9 -> {
                @Suppress("UNCHECKED_CAST")
                (this.target as Function2<Canvas, List<*>, Unit>).invoke(p1 as Canvas, this.arg as List<*>)
                return Unit
            }

            else -> {
                // Stores the raw text even when it is not a number, so the state keeps whatever
                // was entered. The Float callback runs only when parsing succeeds: "1.5" calls it
                // with 1.5, while "abc" updates only the state.
                val str = p1 as String
                @Suppress("UNCHECKED_CAST")
                (this.arg as MutableState<String>).value = str
                val value = str.toFloatOrNull()
                if (value != null) {
                    @Suppress("UNCHECKED_CAST")
                    (this.target as Function1<Float, Unit>).invoke(value)
                }
                return Unit
            }
        }
    }
}
