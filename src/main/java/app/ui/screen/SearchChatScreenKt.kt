@file:JvmName("SearchChatScreenKt")

package app.ui.screen

import androidx.compose.runtime.MutableState

/** Sets a boolean flag of the search-chat screen's state (FlagSetterAction kind 0 clears the secondary flag). */
fun setFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
