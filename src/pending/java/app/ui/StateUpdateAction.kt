/*
 * Packs a fixed state change into a no-argument callback chosen by kind. Kinds 0 to 6 write a
 * constant, or a value derived from the current one, and return Unit. Any other kind returns the
 * size of the current list without writing.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.onboarding.WorkStyle
import app.ui.screen.SettingsCategory

class StateUpdateAction(
    val state: MutableState<Any?>,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                state.value = null
                return Unit
            }

            1 -> {
                state.value = false
                return Unit
            }

            2 -> {
                // Steps WorkStyle back one stage: ShellType goes to Llm and Llm goes to Welcome.
                // At Welcome the null result skips the let, so the state stays unchanged.
                when (state.value as WorkStyle) {
                    WorkStyle.Welcome -> null
                    WorkStyle.Llm -> WorkStyle.Welcome
                    WorkStyle.ShellType -> WorkStyle.Llm
                }?.let { style ->
                    state.value = style
                }
                return Unit
            }

            3 -> {
                state.value = false
                return Unit
            }

            4 -> {
                state.value = true
                return Unit
            }

            5 -> {
                state.value = SettingsCategory.TYPE
                return Unit
            }

            6 -> {
                // Toggles the flag, which requires the state to already hold a Boolean for the
                // cast to succeed.
                state.value = !(state.value as Boolean)
                return Unit
            }

            else ->
                return (state.value as List<*>).size
        }
    }
}
