/*
 * Writes each edited code string into the shared state, ignoring every edit when read-only.
 */
package app.ui

import androidx.compose.runtime.MutableState

class CodeEditListener(
    val codeState: MutableState<String>,
    val readOnly: Boolean
) : Function1<String, Unit> {
    override fun invoke(code: String) {
        if (!readOnly) {
            codeState.value = code
        }
    }
}
