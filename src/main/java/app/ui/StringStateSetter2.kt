/*
 * Writes each string it is invoked with into the wrapped state; both kind branches store the value
 * unchanged.
 */
package app.ui

import androidx.compose.runtime.MutableState

class StringStateSetter2(
    private val target: MutableState<String>,
    private val kind: Int
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        when (kind) {
            0 -> target.value = value
            else -> target.value = value
        }
    }
}
