/*
 * Function object that writes every string it is invoked with into the wrapped state, whatever
 * mode holds.
 */
package app.ui.devicemgmt

import androidx.compose.runtime.MutableState

class TextStateSetter(val state: MutableState<String>, val mode: Int) : (String) -> Unit {
    override fun invoke(v: String) {
        when (mode) {
            0 -> state.value = v
            else -> state.value = v
        }
    }
}
