/*
 * Wraps a String state as a callback that stores each value it receives; both branches take the
 * same path.
 */
package app.ui

import androidx.compose.runtime.MutableState

class StringStateSetter(
    val target: MutableState<String>,
    val kind: Int
) : (String) -> Unit {
    override fun invoke(value: String) {
        when (kind) {
            0 ->
                target.value = value

            else ->
                target.value = value
        }
    }
}
