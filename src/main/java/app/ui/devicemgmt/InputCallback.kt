package app.ui.devicemgmt

import androidx.compose.runtime.MutableState

// Mode 0 stores the typed text and forwards it; mode 1 is a keyboard action that forwards the text as an Int when it parses.
class InputCallback private constructor(val mode: Int, val state: MutableState<String>, val callback: (Any?) -> Unit) : (Any?) -> Unit {
    /**
     * The two constructors differ only in argument order: state first gives mode 1, callback first
     * gives mode 0.
     */
    constructor(state: MutableState<String>, callback: (Any?) -> Unit) : this(1, state, callback)
    constructor(callback: (Any?) -> Unit, state: MutableState<String>) : this(0, state, callback)

    override fun invoke(it: Any?) {
        when (mode) {
            // Mode 0 expects a String, and any other argument throws ClassCastException.
            0 -> { val s = it as String; state.value = s; callback(s) }
            else -> state.value.toIntOrNull()?.let { number -> callback(number) }
        }
    }
}
