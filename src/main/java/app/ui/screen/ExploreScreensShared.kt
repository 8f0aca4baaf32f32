package app.ui.screen

import androidx.compose.runtime.MutableState

/**
 * Members of the explore screens that their lambdas call from outside the screen file
 * (CardSelectionHandler, DeferredAction).
 */
object ExploreScreens {

    /** Sets a screen's boolean flag (e.g. whether a panel is shown). */
    @JvmStatic
    fun setFlagValue(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }
}
