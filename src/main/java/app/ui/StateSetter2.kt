/*
 * Callable setter that stores a String for type code 0 and a Boolean for any other code; a value
 * of the wrong type throws ClassCastException.
 */
package app.ui

import androidx.compose.runtime.MutableState

class StateSetter2(
    private val state: MutableState<Any?>,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> state.value = value as String
            else -> state.value = value as Boolean
        }
    }
}
