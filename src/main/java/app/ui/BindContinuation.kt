/*
 * Callback that writes its argument into a shared state, casting it to String for kinds 0 through
 * 4 and to StyleProfile for any other kind, so a mismatched value throws ClassCastException.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.style.StyleProfile

class BindContinuation(
    private val state: MutableState<Any?>,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> state.value = value as String
            1 -> state.value = value as String
            2 -> state.value = value as String
            3 -> state.value = value as String
            4 -> state.value = value as String
            else -> state.value = value as StyleProfile
        }
    }
}
