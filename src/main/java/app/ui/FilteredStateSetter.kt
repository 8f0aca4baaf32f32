/*
 * Callable setter that casts each incoming value according to an integer type code before storing
 * it; a value of the wrong type throws ClassCastException.
 */
package app.ui

import androidx.compose.runtime.MutableState
import java.io.File

class FilteredStateSetter(
    private val state: MutableState<Any?>,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> state.value = value as String
            1 -> state.value = value as String
            // Keeps only digits, so "a1b2" is stored as "12".
            2 -> state.value = (value as String).filter { Character.isDigit(it) }
            else -> state.value = value as File
        }
    }
}
