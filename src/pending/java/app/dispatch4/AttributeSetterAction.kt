/*
 * Bundles about twenty one-argument actions into a single function object that is bound to one
 * captured target, with caseIndex choosing the action. Most cases forward the target and the cast
 * argument to a static helper and return that helper's result. The last three cases act directly
 * on UI state: selecting a component on a scroll overlay, storing a console project item, and
 * writing editor text into a view model's state flow.
 */
package app.dispatch4

import android.view.View
import androidx.compose.runtime.MutableState
import app.ui.screen.ConsoleProjectItem
import app.ui.screen.StyleSettingsViewModel
import com.afollestad.materialdialogs.MaterialDialog
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay
import kotlinx.coroutines.flow.update
import org.lormerex.lormerex.core.plugin.center.PluginInfoDialogManager
import org.lormerex.lormerex.core.ui.attribute.CardViewAttributes
import org.lormerex.lormerex.core.ui.attribute.FloatingActionButtonAttributes
import org.lormerex.lormerex.core.ui.attribute.JsEditTextAttributes
import org.lormerex.lormerex.core.ui.attribute.ProgressBarAttributes
import org.lormerex.lormerex.core.ui.attribute.RoundedImageViewAttributes
import org.lormerex.lormerex.core.ui.attribute.SpinnerAttributes
import org.lormerex.lormerex.core.ui.attribute.TabLayoutAttributes
import org.lormerex.lormerex.core.ui.attribute.ToolbarAttributes
import org.lormerex.lormerex.core.ui.attribute.ViewGroupAttributes
import org.lormerex.lormerex.core.ui.attribute.WebViewAttributes
import org.lormerex.lormerex.runtime.api.augment.Augmentable
import org.lormerex.lormerex.runtime.api.augment.colors.ColorNativeObject
import org.lormerex.lormerex.runtime.api.augment.zip.Zip
import org.lormerex.lormerex.runtime.api.augment.zip.ZipNativeObject
import org.lormerex.lormerex.ui.edit.EditorView
import org.lormerex.lormerex.ui.explorer.ExplorerView
import org.lormerex.lormerex.ui.viewmodel.ExplorerItemManager
import org.mozilla.javascript.Scriptable

/**
 * Only target is captured. The per-call value carries the changing input, and its expected type
 * depends on caseIndex.
 */
class AttributeSetterAction(
    val target: Any?,
    val caseIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // Any index outside 0 to 19 reaches the final StyleSettingsViewModel branch.
        return when (caseIndex) {
            // Cases 0 and 12 pass the raw argument array through unchanged.
            0 -> Augmentable.c(target as Augmentable, value as Array<Any?>)
            1 -> PluginInfoDialogManager.k(target as MaterialDialog, value as MaterialDialog)
            // Cases 2 through 11 each hand a String to the attribute class that matches the
            // target's type. The target must therefore be an instance of that exact class.
            2 -> CardViewAttributes.f1(target as CardViewAttributes, value as String)
            3 -> FloatingActionButtonAttributes.h1(target as FloatingActionButtonAttributes, value as String)
            4 -> JsEditTextAttributes.d2(target as JsEditTextAttributes, value as String)
            5 -> ProgressBarAttributes.e1(target as ProgressBarAttributes, value as String)
            6 -> RoundedImageViewAttributes.k1(target as RoundedImageViewAttributes, value as String)
            7 -> SpinnerAttributes.f1(target as SpinnerAttributes, value as String)
            8 -> TabLayoutAttributes.n1(target as TabLayoutAttributes, value as String)
            9 -> ToolbarAttributes.g1(target as ToolbarAttributes, value as String)
            10 -> ViewGroupAttributes.X0(target as ViewGroupAttributes, value as String)
            11 -> WebViewAttributes.o1(target as WebViewAttributes, value as String)
            12 -> ColorNativeObject.Setter.u(target as Scriptable, value as Array<Any?>)
            // In this case the target is a File and the argument is the ZipNativeObject, which is
            // the reverse of the pattern used by most other cases.
            13 -> Zip.Companion.h(target as java.io.File, value as ZipNativeObject)
            14 -> EditorView.s(target as EditorView, value as java.io.File)
            15 -> ExplorerView.q(target as ExplorerView, value as ExplorerItemManager)
            16 -> ExplorerView.ExplorerItemViewHolder.n(target as ExplorerView.ExplorerItemViewHolder, value as List<*>)
            // Here the target is cast only to View, not to the view holder type.
            17 -> ExplorerView.ExplorerItemViewHolder.l(target as View, value as Boolean)
            18 -> {
                // The component id is boxed as the invoke argument, so it must arrive as an Int.
                val componentId = value as Int
                (target as StepScrollOverlay).selectComponent(componentId)
                Unit
            }
            19 -> {
                val item = value as ConsoleProjectItem
                (target as MutableState<ConsoleProjectItem?>).value = item
                Unit
            }
            else -> {
                val text = value as String
                (target as StyleSettingsViewModel)._uiState.update { state ->
                    // Only an open editor takes the new text.
                    val editor = state.editor
                    if (editor != null) {
                        state.copy(
                            editor = editor.copy(doText = text),
                            error = null,
                        )
                    } else {
                        // With no editor open, the same state object is returned and the text is
                        // dropped.
                        state
                    }
                }
            }
        }
    }
}
