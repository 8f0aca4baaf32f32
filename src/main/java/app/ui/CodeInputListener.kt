/*
 * Writes incoming code text into the given state unless the listener was built read-only.
 */
package app.ui

import androidx.compose.runtime.MutableState

class CodeInputListener(
    val codeState: MutableState<String>,
    val readOnly: Boolean
) : Function1<String, Unit> {
    override fun invoke(code: String) {
        if (!readOnly) {
            codeState.value = code
        }
    }
}
