package org.lormerex.lormerex.runtime.api.augment.dialogs

import androidx.compose.runtime.MutableState
import org.lormerex.lormerex.rhino.TopLevelScope
import org.lormerex.lormerex.runtime.ScriptRuntime
import org.mozilla.javascript.NativeArray
import app.ui.screen.ExploreAssetsViewModel
import app.ui.screen.ExploreScreens

/**
 * Shared callback. With [kind] 0 it forwards its arguments to [Dialogs].
 * Otherwise it passes the card id to the view model and sets [state] to "INVENTORY".
 * It then sets the [target] flag and clears [other].
 */
class CardSelectionHandler(val store: Any?, val state: Any?, val target: Any?, val kind: Int, val other: Any?) :
    Function1<Any?, Any?> {
    override fun invoke(invoke: Any?): Any? {
        return when (kind) {
            // With kind 0 the fields are cast to NativeArray, ScriptRuntime, String and
            // TopLevelScope, and any other type throws ClassCastException.
            0 -> {
                val args = invoke as Array<Any>
                Dialogs.callWithArray(
                    this.store as NativeArray,
                    this.state as ScriptRuntime,
                    this.target as String,
                    this.other as TopLevelScope,
                    args
                )
            }

            else -> {
                val id = invoke as String
                val viewModel = this.store as ExploreAssetsViewModel
                // The card is selected before the state becomes "INVENTORY", the flag is set and
                // other is cleared.
                viewModel.selectCard(id)
                (this.state as MutableState<String>).value = "INVENTORY"
                ExploreScreens.setFlagValue(this.target as MutableState<Boolean>, true)
                (this.other as MutableState<Any?>).value = null
                Unit
            }
        }
    }
}
