/*
 * Turns a MutableState into a one-argument callback whose update depends on kind. Kinds 0, 1, 2
 * and 4 store the value, with a cast except in kind 1. Kind 3 stores a device's id, and any other
 * kind appends the given list to the current one. A value of the wrong type fails its cast.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.ui.screen.DeviceMgmtDevice

class StateSetter(
    val state: MutableState<Any?>,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 ->
                state.value = value as String

            1 ->
                state.value = value

            2 ->
                state.value = value as String

            3 ->
                state.value = (value as DeviceMgmtDevice).id

            4 ->
                state.value = value as Boolean

            else ->
                state.value = (state.value as List<*>) + (value as List<*>)
        }
    }
}
