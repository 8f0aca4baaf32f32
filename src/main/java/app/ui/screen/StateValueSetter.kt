/*
 * Stores each string it receives into the held MutableState; both branches of the kind check
 * assign the value unchanged.
 */
package app.ui.screen

import androidx.compose.runtime.MutableState

internal class StateValueSetter(private val state: MutableState<String>, private val kind: Int) : (String) -> Unit {
    override fun invoke(value: String) {
        when (kind) {
            0 -> state.value = value
            else -> state.value = value
        }
    }
}
